package org.zenlevik.integration.java.generation.adapter;

import org.zenlevik.core.generation.IEmitter;

/**
 * Emits Component ID
 */
public interface IComponentIDEmitter extends IEmitter {

	/**
	 * Generate the component ID for the given tag
	 * @param tag
	 * @return String component ID
	 * @throws Exception
	 */
	public String getComponentID(String tag) throws Exception;

    /**
     * Generate the variable name for the variable that will hold the component
     * @param tag
     * @return String variable name
     * @throws Exception
     */
	public String getComponentVariableID(String tag) throws Exception;

}
