package org.zenlevik.integration.java.jpql;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;

/**
 * Metadata information about a JPQL variable declaration.
 * 
 */
public interface IVariableDeclaration
{
	/**
	 * Get the abstract schema type for the declaration.
	 * @return
	 */
	public IType getAbstractSchemaType(IProject project) throws JavaModelException;
	
	/**
	 * Get the variable name.
	 * @return
	 */
	public String getVariableName();
	
	/**
	 * Get the abstract schema name.
	 * @return
	 */
	public String getAbstractSchemaName();
}
