/*
 * Base emitter holding a model object and a generation context. It derives the element, core, core
 * reference and reference from the model through the context, and caches each one on first use.
 * setModel clears all four caches so they are worked out again for the new model. The context must
 * be set before any of these getters or getEmitter is called, since each goes through it.
 */
package org.zenlevik.integration.java.generation.configuration;

import org.zenlevik.core.generation.IEmitter;
import org.zenlevik.core.generation.IGenerationContext;
import org.zenlevik.core.generation.jet.CoreArtifactDefinitionAliases;
import org.zenlevik.core.generation.jet.CoreGenerationContext;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.IReference;
import org.zenlevik.core.model.IZenlevikElement;

public class Emitter implements IEmitter, CoreArtifactDefinitionAliases {
	private Object model;
	/**
	 * setContext accepts only a ConfigurableGenerationContext; any other IGenerationContext fails
	 * the cast.
	 */
	private CoreGenerationContext context;

	// Need to set all of these to null when model changes
	private transient IZenlevikElement element;
	private transient Core core;
	private transient ICoreReference coreReference;
	private transient IReference reference;

	public void setModel(Object o) {
		model = o;
		element = null;
		core = null;
		coreReference = null;
		reference = null;
	}

	public Object getModel() {
		return model;
	}
	
	public void setContext(IGenerationContext context) {
		this.context = (ConfigurableGenerationContext) context;
	}
	
	public CoreGenerationContext getContext() {
		return context;
	}

	protected <T extends IEmitter> T getEmitter(Class<T> emitterType) {
		return getEmitter(emitterType, getModel());
	}

	protected <T extends IEmitter> T getEmitter(Class<T> emitterType, Object model) {
		// Unchecked cast: the context must return an emitter of the requested type, or the caller
		// fails where it uses the result.
		return (T) getContext().getEmitter(emitterType, model);
	}

	public IReference getReferenceFromModel() {
		// A null answer is not remembered, so the context is asked again on the next call.
		if (reference == null) {
			reference = getContext().getReferenceFromModel(getModel());
		}
		return reference;
	}

	public ICoreReference getCoreReferenceFromModel() {
		if (coreReference == null) {
			coreReference = getContext().getCoreReferenceFromModel(getModel());
		}
		return coreReference;
	}
	
	public Core getCoreFromModel() {
		if (core == null) {
			core = getContext().getCoreFromModel(getModel());
		}
		return core;
	}
	
	public IZenlevikElement getElement() {
		// A null model gives null without asking the context.
		if (element == null && model != null) {
			element = getContext().getZenlevikElementFromModel(getModel());
		}
		return element;
	}
	
	/**
	 * Use to detect a "root" emitter, i.e. one whose model is a core or a core reference.
	 * 
	 * @return true if the model is an ICoreReference or a Core
	 */
	public boolean isModelCore() {
		Object o = getModel();
		if ((o instanceof ICoreReference) || (o instanceof Core))
			return true;
		return false;
	}
	
}
