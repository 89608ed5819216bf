package org.zenlevik.integration.java.generation.adapter;

import org.zenlevik.core.generation.IEmitter;

/**
 * Emits Java code that refers to the Zenlevik entity of the current model.
 */
public interface IJavaReferenceEmitter extends IEmitter {

	/**
	 * Generate a Java Reference to the zenlevik entity
	 * @return String containing the name of the entity variable
	 */
	public String getReferenceCode();
}
