package org.zenlevik.integration.java.generation.tags.groovy;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.integration.java.generation.adapter.IStatementBlockEmitter;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

/**
 * Writes the Groovy script text for a Groovy statement block. Statements where variables
 * are enclosed in a multiline String, escape the variables from the underlying Groovy script.
 * 
 */
public class GroovyStatementBlockTag extends JavaEmitterTag {

	@Override
	public void doAction(TagInfo td, JET2Context context, JET2Writer out)
			throws JET2TagException {
		IZenlevikElement element = getElementFromXPath(getAttribute("select"), context);
		if( element != null ) {
			IStatementBlockEmitter emitter = getEmitter(context, IStatementBlockEmitter.class, element);
			if( emitter != null ) {
				// Escaping is on when the attribute is absent. Any value other than "true" turns
				// it off.
				final boolean doEscape = getBoolean(getAttribute("escape"),true);
				String statementText = emitter.emitScriptText(doEscape);
				
				// Written directly rather than through writeResult, so the var and emit attributes
				// have no effect here.
				out.write(statementText);
			}
		}
	}
}
