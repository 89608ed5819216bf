package org.zenlevik.integration.java.jpql;

import org.eclipse.core.resources.IProject;

/**
 * The context for creating a statement.
 * @see org.zenlevik.integration.java.jpql.IStatementFactory
 */
public class StatementFactoryContext
	implements IStatementContext
{
	// JPQL text
	private String statementText;
	
	// Project reference
	private IProject project;
	
	/**
	 * Constructor.
	 * @param project
	 * @param statementText
	 */
	public StatementFactoryContext(IProject project, String statementText)
	{
		// Neither argument is checked. A null project or text is kept and returned as is.
		this.project = project;
		this.statementText = statementText;
	}
	
	/**
	 * @see org.zenlevik.integration.java.jpql.IStatementContext#getProject()
	 */
	public IProject getProject()
	{
		return project;
	}
	
	/**
	 * @see org.zenlevik.integration.java.jpql.IStatementContext#getStatementText()
	 */
	public String getStatementText()
	{
		return statementText;
	}
}
