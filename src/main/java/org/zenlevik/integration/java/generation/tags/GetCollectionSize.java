/*
 * Stores the size of the collection selected by the collection attribute in the context variable
 * named by var, writing nothing to the output.
 */
package org.zenlevik.integration.java.generation.tags;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

public class GetCollectionSize extends JavaEmitterTag {

	/***
	 * Stores the number of objects in a collection in the given variable
	 */
	@Override
	public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {
		Object[] objects = getCollectionFromXPath(getAttribute("collection"), context);
		String varName = getAttribute("var");
		int size = 0;
		// A null array gives size 0.
		if(objects != null){
			size = objects.length;
		}
		// Without a var attribute the size is computed and dropped.
		if(varName != null){
			context.setVariable(varName, size);
		}
		
	}
}
