package org.zenlevik.integration.java.generation.adapter;

import org.zenlevik.core.generation.IEmitter;

/**
 * Emits an initial value declaration.  If an override is set then that
 * is used instead of the initial value.
 * 
 */
public interface IInitialValueEmitter extends IEmitter {

	/**
	 * Emits the initial value declaration.
	 *  
	 * @param returnVarArg If true, return vararg index "String[]" under certain conditions
	 * @return String
	 */
	public String getInitialValueDeclaration(boolean returnVarArg);
	
	/**
	 * Set a value to use as the value instead of the initial value.
	 * 
	 * @param value
	 */
	public void setOverrideInitialValue(String value);
}
