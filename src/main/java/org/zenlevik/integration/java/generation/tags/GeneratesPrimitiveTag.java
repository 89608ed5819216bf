/*
 * Sets the context variable named by var to true when the selected element is a non-collection
 * Field whose emitted Java class name ClassNameUtils reports as primitive, and to false otherwise.
 * Nothing is written to the output.
 */
package org.zenlevik.integration.java.generation.tags;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.eclipse.util.ClassNameUtils;
import org.zenlevik.integration.java.generation.adapter.IJavaTypeEmitter;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

public class GeneratesPrimitiveTag extends JavaEmitterTag {

	@Override
	public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {
		IZenlevikElement element = getElementFromXPath(getAttribute("select"), context);
		String variableName = getAttribute("var");
		boolean generatesPrimitive = false;
		if(element instanceof Field){
			Field field = (Field)element;
			IJavaTypeEmitter emitter = getEmitter(context, IJavaTypeEmitter.class, element);
			String result = emitter.getJavaClassName(true);
			generatesPrimitive = !field.isCollection() && ClassNameUtils.isPrimitive(result);
		}
		// Without a var attribute the result is computed and then discarded.
		if(variableName != null)
			context.setVariable(variableName, generatesPrimitive);
	}

}
