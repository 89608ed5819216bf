/*
 * Resolves the element chosen by the "select" XPath to a step method name and can both store and
 * write that name. The name comes from a StepMethodNameGenerator backed by the step method name
 * storage held in the JET context. Because that storage lives in the context, every tag in one
 * generation run sees the same names.
 */
package org.zenlevik.integration.java.generation.tags.methods;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.common.constants.JavaConstants;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.integration.java.generation.configuration.INameFactory;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;
import org.zenlevik.integration.java.generation.tags.util.NameManager;

/**
 * Generates a step implementation method name. The name is stored in the optional "var" variable
 * and written out if "emit" is true.
 *
 */
public class StepMethodDeclarationTag extends JavaEmitterTag implements JavaConstants {

	public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {		
		IZenlevikElement element = getElementFromXPath(getAttribute("select"), context);
		String theVar = super.getAttribute("var");
		String emitText = getAttribute("emit");
		// If "emit" is missing, nothing is written. Boolean.parseBoolean returns true only for
		// "true" in any letter case, so any other text also turns writing off.
		boolean doEmit = (emitText == null) ? false : Boolean.parseBoolean(emitText);
		
		// A name assigned here is kept in the context storage. Later lookups of the same step
		// reuse it, and later steps are made unique against it.
		INameFactory methodNameFactory = new StepMethodNameGenerator(NameManager.getStepMethodNameStorage(context));		
		// Both case flags are false, so the generated name is returned with its letter case as
		// built.
		String declarationName = methodNameFactory.getName(element, false, false);	
			
		if(theVar!=null) {
			context.setVariable(theVar, declarationName);	
		}
		
		if(doEmit) {
			writeResult(context, out, declarationName);
		}	
	}

}
