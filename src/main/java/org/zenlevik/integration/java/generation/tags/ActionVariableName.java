/*
 * Builds an identifier for an action and hands it to writeResult, which may write it, store it in
 * a variable, or both. The identifier is the Java class name emitted for the action's indexed
 * parent, then a double underscore, then the class name emitted for the action itself. Nothing
 * happens when the select path matches no element.
 */
package org.zenlevik.integration.java.generation.tags;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.integration.java.generation.adapter.IJavaTypeEmitter;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

public class ActionVariableName extends JavaEmitterTag {
	public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException{
		IZenlevikElement element = getElementFromXPath(getAttribute("select"), context);
		StringBuffer result = new StringBuffer();
		if(element != null){
			try{
				// The select path must resolve to an Action; any other element type fails this
				// cast.
				Action action = (Action)element;
				Core coreparent = action.getIndexedParent();
				IJavaTypeEmitter emitter = getEmitter(context, IJavaTypeEmitter.class, coreparent);
				emitter.setEmitRawCollection(false);
				result.append(emitter.getJavaClassName(false));
				// For example, a parent class name Orders and an action class name Save give
				// Orders__Save.
				result.append("__");
				emitter = getEmitter(context, IJavaTypeEmitter.class, action);
				emitter.setEmitRawCollection(false);
				result.append(emitter.getJavaClassName(false));
				writeResult(context, out, result.toString());
				
			}
			catch(PersistenceException pe){
				throw new JET2TagException(pe);
			}
		}
		
	}
}
