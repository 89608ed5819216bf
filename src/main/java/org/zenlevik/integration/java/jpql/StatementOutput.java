package org.zenlevik.integration.java.jpql;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.zenlevik.eclipse.util.jdt.JDTUtils;

/**
 * An output of a statement. It is either a query variable, whose type comes from the statement's
 * declaration, or an explicit class name.
 */
public class StatementOutput
implements IStatementOutput {

	/**
	 * statement where the output expression is declared
	 */
	private IStatement statement;

	/**
	 * name of the variable in the statement
	 */
	private String name;

	/**
	 * whether the output is a collection of results
	 */
	private boolean collectionFlag;

	/**
	 * Name of the type of the returned object
	 */
	private String className;
	
	/**
	 * Constructor
	 */
	public StatementOutput(IStatement statement, String name, boolean collectionFlag) {
		super();
		this.statement = statement;
		this.name = name;
		this.collectionFlag = collectionFlag;
	}

	/**
	 * Constructor for an output with an explicit type name
	 */
	public StatementOutput(IStatement statement,
			String outputName, String outputClassName) {
		super();
		this.statement = statement;
		this.name = outputName;
		// collectionFlag is never set here, so outputs built this way always report isCollection
		// as false.
		this.className = outputClassName;
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.jpql.IStatementOutput#getName()
	 */
	public String getName() {
		return name;
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.jpql.IStatementOutput#getType(org.eclipse.core.resources.IProject)
	 */
	public IType getType(final IProject project)
	throws JavaModelException {
		IType type = null;
		// An explicit class name wins over the variable lookup. The result is null when the
		// statement declares no such variable.
		if (this.className != null) {
			type = JDTUtils.getType(project.getName(),className, true);
		} else {
			final IVariableDeclaration variableDeclaration = this.statement.getVariableDeclaration(this.getName());
			if (variableDeclaration != null) {
				type =  variableDeclaration.getAbstractSchemaType(project);
			}
		}
		return type;
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.jpql.IStatementOutput#isCollection()
	 */
	public boolean isCollection() {
		return this.collectionFlag;
	}
}
