package org.zenlevik.integration.java.generation.adapter;

import org.zenlevik.core.generation.IEmitter;

/**
 * Emits persistence unit name for a persistence provider component, as
 * derived from the given tag.
 * 
 */
public interface IPersistenceUnitEmitter extends IEmitter {

	/**
	 * Get the name for a persistence unit component based on the given tag.
	 * 
	 * @return String persistence unit name
	 */
	public String getPersistenceUnitName(String tag);

}
