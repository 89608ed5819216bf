/*
 * Writes the selected element's modifiers as lowercase, space-separated Java text. It handles
 * Bean, Method and Property elements. Any other element type leaves the list null and produces no
 * output.
 */
package org.zenlevik.integration.java.generation.tags.bean;

import java.util.List;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.bean.Bean;
import org.zenlevik.core.model.bean.Method;
import org.zenlevik.core.model.bean.Modifier;
import org.zenlevik.core.model.bean.Property;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

public class GetModifiersTag extends JavaEmitterTag {

	public GetModifiersTag() {}

	public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {
		List<Modifier> modifiers  = null;
		IZenlevikElement element = getElementFromXPath(getAttribute( SELECT ), context);
		if(element instanceof Bean){
			modifiers = ((Bean) element).getModifiers();
		}else if(element instanceof Method){
			modifiers = ((Method) element ).getModifiers();
		}else if(element instanceof Property){
			modifiers = ((Property) element).getModifiers();
		}

		// Only a null list suppresses output. An empty list still calls writeResult with an empty
		// string.
		if(modifiers != null){
			StringBuilder sb = new StringBuilder();
			for(Modifier modifier: modifiers){
				// A separator goes before every modifier except the first: literals PUBLIC and
				// STATIC give "public static".
				if(sb.length() > 0) sb.append(" ");
				// Lowercasing the literal is what turns model modifier literals into Java
				// keywords.
				sb.append(modifier.getLiteral().toLowerCase());
			}
			writeResult(context, out, sb.toString());
		}
	}
}
