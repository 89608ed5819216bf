/*
 * When the generation is DSL enabled, writes "@AuxiliaryModelComponent" through applyFormat. That
 * prefixes the "format" attribute (default " * ") and ends the tag with a newline, for use inside
 * a Javadoc block.
 */
package org.zenlevik.integration.java.generation.tags.model;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;

/**
 * Emits the AuxiliaryModelComponent annotation if DSL is enabled
 * 
 */
public class AuxiliaryModelComponentAnnotationTag extends CommentAnnotationTag {

	public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {

		if (isDSLEnabled(context)) {
			writeResult(context, out, applyFormat("@AuxiliaryModelComponent"));
		}

	}
}
