package org.zenlevik.integration.java.generation.adapter;

import org.zenlevik.core.generation.IEmitter;

/**
 * Retrieves the name of a core, step, variable declaration, members, etc...
 * 
 */
public interface IDeclarationNameEmitter extends IEmitter {

	/**
	 * Emit a declaration name for current model object.
	 * @param capitalize Whether to capitalize the name
	 * @param uncapitalize Whether to uncapitalize the name
	 * @return String declaration name
	 */
	public String getDeclarationName(boolean capitalize, boolean uncapitalize);
	
}
