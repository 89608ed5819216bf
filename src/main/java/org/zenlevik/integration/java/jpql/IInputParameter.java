package org.zenlevik.integration.java.jpql;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;

/**
 * Metadata information about a statement input parameter.
 * 
 */
public interface IInputParameter
{
	/**
	 * Get the name of the parameter.
	 * @return
	 */
	public String getName();
	
	/**
	 * Get the position of the parameter in the statement text.
	 * @return
	 */
	public int getPosition();
	
	/**
	 * Gets the JPQL path to mapped property.
	 * @return
	 */
	public String getPath();
	
	/**
	 * Gets the mapped field based on the path.
	 * @return
	 */
	public IField getField(IProject project) throws JavaModelException;
	
	/**
	 * Get the type of the parameter
	 * @return
	 */
	public IType getType(IProject project) throws JavaModelException;

}
