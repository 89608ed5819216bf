/*
 * Maps a variable name to the entity (abstract schema) name it ranges over, and resolves that name
 * to a JDT type on first request, keeping the type for later calls.
 */
package org.zenlevik.integration.java.jpql;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.zenlevik.eclipse.util.jdt.JDTUtils;

public class VariableDeclaration
implements IVariableDeclaration {

	private String abstractSchemaName;

	private IType abstractSchemaType;

	private String variableName;

	/**
	 * Constructor
	 */
	public VariableDeclaration(
			String abstractSchemaName,
			String variableName){
		super();
		this.abstractSchemaName = abstractSchemaName;
		this.variableName = variableName;
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.jpql.IVariableDeclaration#getAbstractSchemaType(org.eclipse.core.resources.IProject)
	 */
	public IType getAbstractSchemaType(final IProject project)
	throws JavaModelException {
		// The type is looked up once and cached. A null lookup result is retried on the next call,
		// and the project passed on the first successful call decides the cached type.
		if (this.abstractSchemaType == null) {
			this.abstractSchemaType = JDTUtils.getType(
					project.getName(),
					JDTUtils.findFullyQualifiedClass(project, this.getAbstractSchemaName()), true);
		}
		return this.abstractSchemaType;
	}

	/**
	 * @return the variableName
	 */
	public String getVariableName() {
		return variableName;
	}

	/**
	 * @return the abstractSchemaName
	 */
	public String getAbstractSchemaName() {
		return abstractSchemaName;
	}


	
}
