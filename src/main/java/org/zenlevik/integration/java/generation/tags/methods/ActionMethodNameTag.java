package org.zenlevik.integration.java.generation.tags.methods;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.service.Operation;
import org.zenlevik.integration.java.ZenlevikJavaIntegrationPlugin;
import org.zenlevik.integration.java.generation.adapter.IDeclarationNameEmitter;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

/**
 * Gets the Action Method Name for the selected Action.
 * 
 * This name must be unique in the Operation, so it uses the name of the Operation which is the parent of the Action.
 * 
 * Tag usage:
 * <k:actionMethodName select="" />
 * 
 */
public class ActionMethodNameTag extends JavaEmitterTag {
	
	public ActionMethodNameTag() {
		super();
	}
	
	public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {
		try {
			// The select must yield an Action. Any other element fails the cast, and the catch
			// below logs it, writing nothing.
			Action action = (Action)this.getElementFromXPath(this.getAttribute("select"), context);
			
			if ( action != null ) {
				// get the operation to use it in name generation    
				Operation operation = (Operation)action.getIndexedParent();
				
				// An action with no indexed parent writes nothing.
				if ( operation != null) {
					IDeclarationNameEmitter actionEmitter = this.getEmitter(context, IDeclarationNameEmitter.class, action);
					IDeclarationNameEmitter operationEmitter = this.getEmitter(context, IDeclarationNameEmitter.class, operation);
					
					// The name is the operation name, an underscore, then the action name. The
					// operation prefix keeps action method names distinct across operations. The
					// result goes straight to out rather than through writeResult.
					StringBuilder sb = new StringBuilder(operationEmitter.getDeclarationName(false, true));
					sb.append("_").append(actionEmitter.getDeclarationName(true, false));
					out.write(sb.toString());
				}
			}
		}
		catch (Exception e) {
			ZenlevikJavaIntegrationPlugin.logger().error("Could not build the action method name", e);
		}
	}

}
