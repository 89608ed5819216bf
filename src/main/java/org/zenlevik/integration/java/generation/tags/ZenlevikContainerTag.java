/*
 * Base for container tags. It offers XPath lookups against the current context object, lookup of
 * the emitter registered for an element in the generation context, and parsing of boolean
 * attributes. A null xpath gives null in both lookup methods.
 */
package org.zenlevik.integration.java.generation.tags;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.XPathContextExtender;
import org.eclipse.jet.taglib.AbstractContainerTag;
import org.zenlevik.core.generation.ArtifactBuilderContext;
import org.zenlevik.core.generation.IEmitter;
import org.zenlevik.core.model.IZenlevikElement;

public abstract class ZenlevikContainerTag extends AbstractContainerTag implements TagConstants{
	/**
	 * Resolves the XPath against the current context object and returns the
	 * result if it is a Zenlevik element, otherwise null.
	 * 
	 * @param xpath
	 * @param context
	 * @return
	 */
	public <T extends IZenlevikElement>T getElementFromXPath(String xpath, JET2Context context) {
		if (xpath != null) {
			XPathContextExtender xpathContext = XPathContextExtender.getInstance(context);
			Object resultObject = xpathContext.resolveSingle(xpathContext.currentXPathContextObject(), xpath);
			if (resultObject instanceof IZenlevikElement) {
				// The cast to T is unchecked; a caller expecting a different element type gets a
				// ClassCastException where the result is assigned.
				return (T) resultObject;
			}
		}
		return null;
	}

	public Object getObjectFromXPath(String xpath, JET2Context context) {
		if (xpath == null)
			return null;
		XPathContextExtender xpathContext = XPathContextExtender.getInstance(context);
		return xpathContext.resolveSingle(xpathContext.currentXPathContextObject(), xpath);
	}

	public static <T extends IEmitter> T getEmitter(JET2Context context, Class<T> emitterType, IZenlevikElement element) {
		// The context source must be an ArtifactBuilderContext; the emitter is fetched by type and
		// element from its generation context.
		return (T) ((ArtifactBuilderContext) context.getSource()).getGenerationContext().getEmitter(emitterType, element);
	}

	protected boolean getBoolean(String attribute, boolean defaultValue) {
		try {
			if (attribute == null)
				return defaultValue;
			// Any text other than true, in any letter case, gives false even when defaultValue is
			// true; e.g. yes gives false.
			return Boolean.parseBoolean(attribute);
		} catch (Exception e) {
			return false;
		}
	}
}
