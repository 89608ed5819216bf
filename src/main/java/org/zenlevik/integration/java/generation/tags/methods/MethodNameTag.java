/*
 * Writes a method name for the selected element that is unique among names already issued. The
 * base name comes from the element's declaration-name emitter. resolveUsedNames keeps the issued
 * names in a set held in the context variable named by "usedNamesVar", so tag uses that share that
 * variable see each other's names.
 */
package org.zenlevik.integration.java.generation.tags.methods;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.integration.java.generation.adapter.IDeclarationNameEmitter;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

public class MethodNameTag extends JavaEmitterTag {
    
    public MethodNameTag() {
        super();
    }
    
    public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {
        IZenlevikElement element = this.getElementFromXPath(this.getAttribute("select"), context);
        Set<String> usedNames = resolveUsedNames(context);
        
        if ( element != null )
        {
            IDeclarationNameEmitter emitter = this.getEmitter(context, IDeclarationNameEmitter.class, element);
            
            if ( emitter != null ) {
            	String methodName = emitter.getDeclarationName(false, false);
            	String baseName = methodName;
            	
            	// On a clash the base name gets a counter suffix starting at 1. For example, if
            	// "get" and "get1" are taken, the loop yields "get2", which is then registered.
            	int cnt = 1;
            	while (usedNames.contains(methodName)) {
            		methodName = baseName + cnt;
            		cnt++;
            	}
            	
            	// register the method name as being visited.
                usedNames.add(methodName);
                this.writeResult(context, out, methodName);
            }
        }
    }

	/**
	 * Returns the set of already used method names, kept in the context
	 * variable named by the "usedNamesVar" attribute.
	 * 
	 * @param context 
	 * @return
	 */
	private Set<String> resolveUsedNames(JET2Context context) {
		Object existing = null;
		String varName = this.getAttribute("usedNamesVar");
		
		if ( varName != null ) {
			existing = context.getVariable(varName);
		}
		
		// Without the attribute, or when the variable holds something other than a Set, a fresh
		// set is used. It is stored only when a variable name exists; otherwise names are not
		// shared between tag uses.
		if ( existing == null || !(existing instanceof Set) ) {
			existing = new HashSet<String>();
			
			if ( varName != null ) {
				context.setVariable(varName, existing);
			}
		}
		
		return (Set<String>)existing;
	}
}
