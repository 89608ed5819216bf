/*
 * Tests whether two selected elements sit in the same containing core. It stores the answer as the
 * string "true" or "false" in the variable named by "var". Without "var", nothing is stored.
 */
package org.zenlevik.integration.java.generation.tags.model;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

/**
 * Compares two elements based on their ancestor core
 * 
 */
public class CompareElementsTag extends JavaEmitterTag {
	
	public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {
		IZenlevikElement sourceElement = getElementFromXPath(getAttribute("sourceElement"), context);
		IZenlevikElement targetElement = getElementFromXPath(getAttribute("targetElement"), context);

		String resultVariable = getAttribute("var");
		// If both elements are missing, they count as equal. If only one is missing, the answer
		// stays false.
		boolean areEqual = false;
		if (resultVariable != null) {
			// compare
			if ((sourceElement != null) && (targetElement != null)) {
				ICoreReference sourceRef = sourceElement.getReference().getContainingCore();
				ICoreReference targetRef = targetElement.getReference().getContainingCore();
				// Equality is decided on the containing cores, not on the elements, so two
				// different children of one core compare equal.
				areEqual = sourceRef.equals(targetRef);
			} else if ((sourceElement == null) && (targetElement == null)) {
				areEqual = true;
			}

			// The "" + concatenation stores a String, not a Boolean.
			context.setVariable(resultVariable, "" + areEqual);
		}
	}
}
