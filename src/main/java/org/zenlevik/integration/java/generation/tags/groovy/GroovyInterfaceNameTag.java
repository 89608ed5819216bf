/*
 * Writes the selected element's declaration name with "_Groovy" appended, through writeResult, so
 * it is stored under "var" if given and emitted unless "emit" is false. Nothing happens when the
 * element or its IDeclarationNameEmitter is missing.
 */
package org.zenlevik.integration.java.generation.tags.groovy;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.integration.java.generation.adapter.IDeclarationNameEmitter;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

/**
 * Generate the name of the Groovy-friendly interface for methods.
 * 
 */
public class GroovyInterfaceNameTag extends JavaEmitterTag {

	public static final String GROOVY_INTERFACE_SUFFIX = "_Groovy";
	
	@Override
	public void doAction(TagInfo td, JET2Context context, JET2Writer out)
			throws JET2TagException  {
		
		IZenlevikElement element = getElementFromXPath(getAttribute("select"), context);
		
		if( element != null ) {
			IDeclarationNameEmitter emitter = getEmitter(context, IDeclarationNameEmitter.class, element);
			if( emitter != null ) {
				// For example, a declaration name "OrderService" becomes "OrderService_Groovy".
				StringBuilder sb = new StringBuilder( emitter.getDeclarationName(false, true) );
				sb.append(GROOVY_INTERFACE_SUFFIX);

				writeResult(context, out, sb.toString() );
			}
		}
	}

}
