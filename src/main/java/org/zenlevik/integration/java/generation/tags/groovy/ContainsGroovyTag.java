/*
 * Resolves the "select" XPath to a model element and stores the string "true" or "false" in the
 * context variable named by "var". The result is "true" when the element is a service operation
 * with at least one Groovy action, or is itself a Groovy action. Nothing is written to the output.
 */
package org.zenlevik.integration.java.generation.tags.groovy;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

/**
 * Determines whether a ZenlevikServiceOperation contains a Groovy action,
 * or whether an Action is itself a Groovy action.
 * 
 */
public class ContainsGroovyTag extends JavaEmitterTag {

	@Override
	public void doAction(TagInfo td, JET2Context context, JET2Writer out)
			throws JET2TagException {
		IZenlevikElement element = getElementFromXPath(getAttribute("select"), context);
		String var= getAttribute("var");
		   
		// Any exception is printed and swallowed, so on failure the variable may be left unset
		// instead of "false".
		try {
			if(element instanceof ZenlevikServiceOperation) {
				ZenlevikServiceOperation op = (ZenlevikServiceOperation) element;
				if( op != null ) {
					for( Action action : op.getActions() ) {
						if( action.isGroovy() ) {
							context.setVariable(var, Boolean.TRUE.toString());
							// Returning here skips the "false" assignment at the end of the block.
							return;
						}
					}
				}
			} else if (element instanceof Action) {
				Action action = (Action) element;
				if (action.isGroovy()) {
					context.setVariable(var, Boolean.TRUE.toString());
					return;
				}
			}
			// Reached for a null or other element type, an operation without Groovy actions, or a
			// non-Groovy action.
			context.setVariable(var, Boolean.FALSE.toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
