/*
 * Resolves the collection attribute to an element and publishes its display name through
 * writeResult, using the default attribute when the computed name is null.
 */
package org.zenlevik.integration.java.generation.tags;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.variable.VariablePath;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

public class GetCollectionName extends JavaEmitterTag {

	private static final String COLLECTION = "collection";
	private static final String DEFAULT = "default";

	@Override
	public void doAction(TagInfo td, JET2Context context, JET2Writer out)
			throws JET2TagException {
		IZenlevikElement srcCollection = getElementFromXPath(getAttribute(COLLECTION), context);
		String defaultName = getAttribute(DEFAULT);
		String collectionName = getCollectionName(srcCollection, context);
		if(collectionName == null){
			collectionName = defaultName;
		}
		writeResult(context, out, collectionName);		
	}

	/**
	 * A VariablePath gives its display string; any other element, and no match at all, gives an
	 * empty string, not null.
	 */
	private String getCollectionName(IZenlevikElement collection, JET2Context context){
		if (collection instanceof VariablePath) {			
			return ((VariablePath)collection).getDisplayString();
		}
	  return "";
	}
}
