/*
 * Resolves the element chosen by the "select" XPath, looks up an IVariableTextEmitter adapter for
 * it, and passes the emitter's text for the "encoding" attribute to writeResult.
 */
package org.zenlevik.integration.java.generation.tags.variables;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.integration.java.generation.adapter.IVariableTextEmitter;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

public class EncodeVariableTextTag extends JavaEmitterTag {

	@Override
	public void doAction(TagInfo td, JET2Context context, JET2Writer out)
			throws JET2TagException {
		
		IZenlevikElement element = getElementFromXPath(getAttribute("select"), context); 
		String encoding = getAttribute("encoding");

		IVariableTextEmitter emitter = getEmitter(context, IVariableTextEmitter.class, element);

		// When no emitter adapts the element, the tag produces nothing.
		if (emitter != null) {
			writeResult(context, out, emitter.encode(encoding));
		}
	}

}
