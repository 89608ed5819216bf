/*
 * Records in a context variable whether the selected method's implementation is textual, so
 * templates can branch on it; nothing is written to the output. The variable is named by the "var"
 * attribute.
 */
package org.zenlevik.integration.java.generation.tags.methods;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.bean.Method;
import org.zenlevik.core.model.bean.MethodImplementation;
import org.zenlevik.core.model.bean.TextualMethodImplementation;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

/**
 * Determines if the method has a text implementation set and returns
 * the value to the context. 
 */
public class IsTextualMethodTag extends JavaEmitterTag {

	public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {
		Method method = (Method)this.getElementFromXPath(this.getAttribute("select"), context);
		String varName = this.getAttribute("var");
		
		boolean isTextMethod = false;
		
		MethodImplementation impl = method.getImplementation();
		
		// A method with no implementation, or with a non-textual one, leaves the flag false.
		if ( impl != null && impl instanceof TextualMethodImplementation ) {
			isTextMethod = true;
		}
		
		context.setVariable(varName, isTextMethod);
	}
}
