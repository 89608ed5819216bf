package org.zenlevik.integration.java.generation.adapter;

/**
 * Like JavaTypeEmitter but handles NamedQuery result types, which require
 * a holder bean for queries with multiple outputs.
 * 
 * @see IJavaTypeEmitter
 */

public interface INamedQueryResultTypeEmitter extends IJavaTypeEmitter {

	/**
	 * Get a conformant type derived from the current core object's type.
	 * 
	 * @param fullyQualifiedName Whether the type name is fully qualified
	 * @return Type name best corresponding to the model object
	 */
	public String getNamedQueryResultType(boolean fullyQualifiedName);	
	
	
}
