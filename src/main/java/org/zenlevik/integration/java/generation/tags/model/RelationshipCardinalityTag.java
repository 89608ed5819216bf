/*
 * Stores the cardinality literal of the selected Relationship in the variable named by "var".
 * Without "var", the element is not examined.
 */
package org.zenlevik.integration.java.generation.tags.model;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.data.Relationship;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

/**
 * Gets the cardinality literal of the relationship provided via select
 *
 */
public class RelationshipCardinalityTag extends JavaEmitterTag {

	public void doAction(TagInfo taginfo, JET2Context context, JET2Writer out) throws JET2TagException {
		IZenlevikElement element = getElementFromXPath(getAttribute("select"), context);
		String var = super.getAttribute("var");		
		
		if(var!=null) {
			// Precondition: "select" must resolve to a Relationship with a cardinality. Any other
			// element type raises a ClassCastException.
			Relationship rel = (Relationship)element;
			context.setVariable(var, rel.getCardinality().getLiteral());
		}
	}
}
