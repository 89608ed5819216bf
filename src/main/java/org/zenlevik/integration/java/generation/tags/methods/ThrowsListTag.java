/*
 * Writes a Java throws clause for the selected model element, taking the exception names from the
 * IThrowsListEmitter adapter registered for it. Names are written in array order, separated by
 * commas with no spaces. A null or empty list writes nothing.
 */
package org.zenlevik.integration.java.generation.tags.methods;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.common.constants.JavaConstants;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.integration.java.generation.adapter.IThrowsListEmitter;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

/**
 * Emits "throws X,Y,Z".
 *
 */

public class ThrowsListTag extends JavaEmitterTag implements JavaConstants {

	public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {
		IZenlevikElement element = getElementFromXPath(getAttribute("select"), context);				

		IThrowsListEmitter emitter = getEmitter(context, IThrowsListEmitter.class, element);
		
		String[] exceptionNames = emitter.getThrowsList();
		
		// Example: {"IOException", "ParseException"} writes "throws IOException,ParseException".
		if(exceptionNames != null && exceptionNames.length > 0) {
			out.write("throws");
		} else {
			return;
		}
		
		out.write(" "); 

		for (int i = 0; i < exceptionNames.length; i++){
			out.write(exceptionNames[i]);
			// No comma is written after the last name, so there is no trailing separator.
			if (i < exceptionNames.length -1){
				out.write(",");
			}
		}

	}
}
