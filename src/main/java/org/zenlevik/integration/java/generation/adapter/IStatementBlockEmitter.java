package org.zenlevik.integration.java.generation.adapter;

import org.zenlevik.core.generation.IEmitter;

/**
 * Emits the script text of a step or action; the script and any pre-existing buffer are supplied
 * through the setters before emitting.
 */
public interface IStatementBlockEmitter extends IEmitter {

	/**
	 * Emits the complete script text for a step or action.
	 * 
	 * @return String
	 */
	public String emitScriptText(boolean quoteLiterals);
	
	/**
	 * Sets the contents of the statement script
	 * @param scriptText String containing the statement block to emit
	 */
	public void setString(String scriptText);

	/**
	 * Sets the value of a pre-existing buffer associated with this emitter.
	 * @param  preExistingString
	 */
	public void setExistingStringBuffer(String preExistingString);
	

	
}
