/*
 * Renders an element's model reference as its toString result wrapped in square brackets, e.g. a
 * reference printing as "x" becomes "[x]".
 */
package org.zenlevik.integration.java.generation.adapter.impl;

import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.integration.java.generation.adapter.IModelReferenceEmitter;

public class ModelReferenceEmitter extends JavaEmitter implements IModelReferenceEmitter {

	public String getModelReference(IZenlevikElement element) {
		return new StringBuilder().append('[').append(element.getReference().toString()).append(']').toString();
	}
}
