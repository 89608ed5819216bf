package org.zenlevik.integration.java.jpql;

import org.eclipse.core.resources.IProject;

/**
 * The context for a JPQL statement.
 *
 */
public interface IStatementContext
{
	/**
	 * Gets the project associated with a statement.
	 * @return
	 */
	public IProject getProject();
	
	/**
	 * Gets the JPQL text from the context.
	 * @return
	 */
	public String getStatementText();
}
