/*
 * Classifies the indexed parent of the selected Operation. It stores "controller", "service" or
 * "unknown" in the variable named by "var".
 */
package org.zenlevik.integration.java.generation.tags.model;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.service.Operation;
import org.zenlevik.core.model.service.Service;
import org.zenlevik.core.model.web.WebController;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

/**
 * Gets the type of the parent of the Operation provided via select -
 * "controller" or "service", otherwise "unknown"
 *
 */
public class OperationParentTypeTag extends JavaEmitterTag {
	
	public void doAction(TagInfo taginfo, JET2Context context, JET2Writer out) throws JET2TagException {
		Operation operation = (Operation)getElementFromXPath(getAttribute("select"), context);
		String var = getAttribute("var");
		// The value stays "unknown" if the operation or its parent is null, or if the parent is
		// neither a WebController nor a Service.
		String foundType = "unknown";
		
		try {
			if(operation != null) {
				Core parent = operation.getIndexedParent();
				
				if(parent != null) {
					
					// WebController is tested first, so a parent matching both types would yield
					// "controller".
					if(parent instanceof WebController) {
						foundType = "controller";
					} else if(parent instanceof Service) {
						foundType = "service";
					}
				}
			}
			
			context.setVariable(var, foundType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}	

}
