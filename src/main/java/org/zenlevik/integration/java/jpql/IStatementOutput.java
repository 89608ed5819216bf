package org.zenlevik.integration.java.jpql;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;

/**
 * Metadata information about an output type of the statement.
 * 
 */
public interface IStatementOutput
{
	/**
	 * Get the name of the output.
	 * @return
	 */
	public String getName();
	
	/**
	 * Gets the java type for the statement output.
	 * @return
	 */
	public IType getType(IProject project) throws JavaModelException;
	
	/**
	 * Determines if the output is a collection or array.
	 * @return
	 */
	public boolean isCollection();
}
