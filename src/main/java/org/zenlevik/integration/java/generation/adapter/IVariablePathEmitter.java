package org.zenlevik.integration.java.generation.adapter;

import org.zenlevik.core.generation.IEmitter;

/**
 * Emits a variable name required to navigate a 
 * declaration path.
 * 
 */
public interface IVariablePathEmitter extends IEmitter {

	/**
	 * Emits the name of the path.
	 * 
	 * @return String
	 */
	public String emitName();
	
	/**
	 * Emits the path required to navigate to the leaf node using a getter.
	 * 
	 * @param emitWithCasts True if casts should be emitted
	 * @return String
	 */
	public String emitGetter(boolean emitWithCasts);
	
	/**
	 * Emits the path to a setter for the leaf node.
	 *  
	 * @param expression Literal or expression to assign to the leaf node
	 * @param emitWithCasts True if casts should be emitted
	 * @return String
	 */
	public String emitSetter(String expression, boolean emitWithCasts);		
	
	
}
