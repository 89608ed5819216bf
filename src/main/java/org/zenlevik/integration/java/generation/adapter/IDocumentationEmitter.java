package org.zenlevik.integration.java.generation.adapter;

import org.zenlevik.core.generation.IEmitter;

/**
 * Emits the description of the current Zenlevik element as documentation text.
 */
public interface IDocumentationEmitter extends IEmitter {

	/**
	 * Emit documentation for zenlevik element
	 * @return String documentation
	 */
	public String getDocumentation();
}
