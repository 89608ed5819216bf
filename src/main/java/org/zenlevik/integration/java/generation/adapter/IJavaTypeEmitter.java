package org.zenlevik.integration.java.generation.adapter;

import org.zenlevik.core.generation.IEmitter;
import org.zenlevik.core.model.IZenlevikElement;

/**
 * Emits a Java representation of the Zenlevik type contained by the current
 * model object.
 * 
 * @see IOperationReturnTypeEmitter
 * @see INamedQueryResultTypeEmitter
 * 
 */
public interface IJavaTypeEmitter extends IEmitter {

	/**
	 * Get a Java type derived from the current model object type.
	 * 
	 * @return Type name best corresponding to the model object's type.
	 */
	public String getJavaClassName(boolean fullyQualified);

	/**
	 * Get a Java representation of the given type, without regard for the
	 * model object type.
	 * 
	 * @param zenlevikType
	 * @param fullyQualified
	 * @return String Java type name
	 */
	public String getJavaClassName(String zenlevikType, boolean fullyQualified);
	
	/**
	 * Given a Zenlevik type name, converts it to a corresponding Java type name.
	 * @param zenlevikType Type name to be converted
	 * @return String Java type name
	 */
	public String toJavaType(String zenlevikType);
	
	/**
	 * Set the policy used when emitting collection types.
	 * @param policy
	 */
	public void setEmitCollectionPolicy(String policy);
	
	/**
	 * Sets a preference for "raw" collections in generated Java code.
	 */
	public void setEmitRawCollection(boolean emitRaw);
	
	/**
	 * Returns the preference last set through setEmitRawCollection, where raw means collection
	 * types without generic type arguments.
	 */
	public boolean isEmitRawCollection();
	
	
	/**
	 * Get the class name of a collection object.
	 * @param element
	 * @param fullyQualified
	 * @return String collection class name
	 */
	public String getCollectionClass(IZenlevikElement element, boolean fullyQualified);
	
}
