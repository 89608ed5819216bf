/*
 * When DSL is enabled, writes "@ModelCoreReference " followed by the reference text that the
 * element's IModelReferenceEmitter adapter returns. The "suffix" attribute is appended before the
 * format prefix and newline are added. If no element is selected, nothing is written.
 */
package org.zenlevik.integration.java.generation.tags.model;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.integration.java.generation.adapter.IModelReferenceEmitter;

/**
 * Emits the ModelCoreReference annotation with an optional format
 * 
 *
 */
public class ModelCoreReferenceAnnotationTag extends CommentAnnotationTag {

	public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {

		if (isDSLEnabled(context)) {
			IZenlevikElement element = getElementFromXPath(getAttribute("select"), context);
			if (element != null) {
				IModelReferenceEmitter emitter = getEmitter(context, IModelReferenceEmitter.class, element);
				// An exception while getting the reference or writing the line is caught, and
				// nothing more is written for this element.
				try {
					StringBuilder content = new StringBuilder("@ModelCoreReference ");
					content.append(emitter.getModelReference(element));
					writeResult(context, out, applyFormat(appendSuffix(content)));
				} catch (Exception e) {
				}
			}
		}

	}
}
