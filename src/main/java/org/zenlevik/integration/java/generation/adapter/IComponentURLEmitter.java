package org.zenlevik.integration.java.generation.adapter;

import org.zenlevik.core.generation.IEmitter;

/**
 * Emits the URL of a component.
 */
public interface IComponentURLEmitter extends IEmitter {

	/**
	 * Get the URL of the current component
	 */
	public String getURL();
}
