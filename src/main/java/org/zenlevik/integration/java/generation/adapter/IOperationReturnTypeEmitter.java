package org.zenlevik.integration.java.generation.adapter;

import org.eclipse.core.runtime.CoreException;

/**
 * Like JavaTypeEmitter but handles return types of operations (zenlevik functions), 
 * 
 * @see IJavaTypeEmitter
 */

public interface IOperationReturnTypeEmitter extends IJavaTypeEmitter {

	/**
	 * Get a conformant type derived from the current core object's type.
	 * @param fullyQualifiedName Whether the type name is fully qualified
	 * @return Type name best corresponding to the model object
	 */
	public String getOperationReturnType(boolean fullyQualifiedName) throws CoreException;
	
	
}
