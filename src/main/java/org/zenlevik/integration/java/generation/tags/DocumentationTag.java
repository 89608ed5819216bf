/*
 * Writes the documentation text an IDocumentationEmitter supplies for the selected element through
 * writeResult. The text is trimmed and optionally framed by the format attribute.
 */
package org.zenlevik.integration.java.generation.tags;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.integration.java.generation.adapter.IDocumentationEmitter;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

public class DocumentationTag extends JavaEmitterTag{
	protected static final String FORMAT = "format";
	
	
	public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException{
		IZenlevikElement element = getElementFromXPath(getAttribute("select"), context);
		String format = super.getAttribute(FORMAT);
		if(element != null){
			IDocumentationEmitter emitter = getEmitter(context, IDocumentationEmitter.class, element);
			if(emitter != null){
				String documentation = emitter.getDocumentation();
				// Null or empty text writes nothing; text of only whitespace passes this check and
				// becomes empty after trimming.
				if(documentation != null && documentation.length() > 0){
					documentation = documentation.trim();
					if(format != null){
						// The format string is put before the text and repeated on its own line
						// after it; for example, format ** and text Hi give **Hi, NL, **, NL.
						documentation = new StringBuilder(format).append(documentation).append(NL).append(format).append(NL).toString();

					}
					writeResult(context, out, documentation);
				}
			}
		}
	}
}
