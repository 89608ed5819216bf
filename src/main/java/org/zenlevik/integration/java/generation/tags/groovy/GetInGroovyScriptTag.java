/*
 * Reads the "IN_GROOVY_SCRIPT_KEY" flag that SetInGroovyScriptTag stores and copies it as "true"
 * or "false" into the variable named by "var". A missing or null flag gives "false".
 */
package org.zenlevik.integration.java.generation.tags.groovy;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

/**
 * Gets the boolean which indicates whether groovy script is being generated
 * [true] or normal Java code [false]
 * 
 */
public class GetInGroovyScriptTag extends JavaEmitterTag {

	@Override
	public void doAction(TagInfo td, JET2Context context, JET2Writer out)
			throws JET2TagException {
		
		
		String var= getAttribute("var");
		
		Boolean inScript = false;
		if( context.hasVariable("IN_GROOVY_SCRIPT_KEY")) {
			Object o = context.getVariable("IN_GROOVY_SCRIPT_KEY");
			if( o != null ) {
				if( o instanceof Boolean) {
					inScript = (Boolean)o;
				} else {
					// Non-Boolean values are parsed from their string form, so "TRUE" gives true
					// and any other text gives false.
					inScript = Boolean.parseBoolean(o.toString());
				}
			}
		}
		context.setVariable(var, inScript.toString());
	}
}
