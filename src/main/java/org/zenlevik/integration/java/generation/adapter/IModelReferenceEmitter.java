package org.zenlevik.integration.java.generation.adapter;

import org.zenlevik.core.generation.IEmitter;
import org.zenlevik.core.model.IZenlevikElement;

/**
 * Unlike the other emitters, this one takes the element to reference as an argument instead of the
 * current model object.
 */
public interface IModelReferenceEmitter extends IEmitter {

	/**
	 * Generate a Java Reference to the zenlevik entity
	 * @return String containing the name of the entity variable
	 */
	public String getModelReference(IZenlevikElement element);
	
}
