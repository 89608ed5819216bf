/*
 * Stores the "value" attribute as a Boolean under "IN_GROOVY_SCRIPT_KEY", the key
 * GetInGroovyScriptTag reads back.
 */
package org.zenlevik.integration.java.generation.tags.groovy;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

/**
 * Sets the context variable that indicates a groovy script is being generated.
 * 
 */
public class SetInGroovyScriptTag extends JavaEmitterTag {

	@Override
	public void doAction(TagInfo td, JET2Context context, JET2Writer out)
			throws JET2TagException {
		// A missing "value" attribute gives false, so the tag then clears the flag.
		Boolean inScript = getBoolean( getAttribute("value"), false);
		
		context.setVariable("IN_GROOVY_SCRIPT_KEY", inScript);
	}

}
