/*
 * Reads the description of the current element when it is a Core, VariableDeclaration, Step or
 * Field, and formats it for a Javadoc block. Any other element, including none, gives a null
 * description, which is passed through unchanged.
 */
package org.zenlevik.integration.java.generation.adapter.impl;

import org.eclipse.wst.sse.core.utils.StringUtils;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.action.step.Step;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.integration.java.generation.adapter.IDocumentationEmitter;

public class DocumentationEmitter extends JavaEmitter implements IDocumentationEmitter {

	public String getDocumentation() {

		String documentation = null;
		IZenlevikElement element = getElement();
		
		if (element instanceof Core) {
			documentation = ((Core) element).getDescription();
		} else if (element instanceof VariableDeclaration) {
			documentation = ((VariableDeclaration) element).getDescription();
		} else if (element instanceof Step) {
			documentation = ((Step) element).getDescription();
		} else if (element instanceof Field) {
			documentation = ((Field) element).getDescription();
		}		
		return formatDocumentation(documentation);
	}

	/**
	 * Format documentation for Javadocs by prefixing each new line with "* "
	 * @param documentation
	 * @return formatted documentation, or null if none
	 */
	public String formatDocumentation(String documentation) {
		// Null is returned as is rather than formatted.
		if (documentation == null) {
			return documentation;
		}
		
		// Every inherited NL becomes NL followed by "* ", so "a" NL "b" turns into "a" NL "* b";
		// the first line gets no prefix, as it follows the opening of the comment.
		return StringUtils.replace(documentation,  NL, NL + "*" + " " );
	}
	
	
}
