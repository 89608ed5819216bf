package org.zenlevik.integration.java.generation.adapter;

import org.zenlevik.core.generation.IEmitter;

/**
 * Emits a request mapping.
 */
public interface IRequestMappingEmitter extends IEmitter {

	/**
	 * Get the request mapping for the current model element.
	 */
	public String getRequestMapping();
}
