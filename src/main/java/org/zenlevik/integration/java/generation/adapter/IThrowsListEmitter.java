package org.zenlevik.integration.java.generation.adapter;

import org.zenlevik.core.generation.IEmitter;

/**
 * Emits the list of exceptions thrown.
 */
public interface IThrowsListEmitter extends IEmitter {

	/**
	 * Each entry is one exception named in the emitted throws clause.
	 */
	public String[] getThrowsList();
}
