/*
 * Resolves a name for the model element picked by the select XPath, then stores it in the template
 * variable named by var, writes it, or both. A name already recorded by NameManager for this
 * element takes priority. Otherwise the IDeclarationNameEmitter adapted to the element supplies a
 * fresh declaration name. The capitalize and uncapitalize flags shape the result on both paths.
 */
package org.zenlevik.integration.java.generation.tags.variables;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.integration.java.generation.adapter.IDeclarationNameEmitter;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;
import org.zenlevik.integration.java.generation.tags.util.NameManager;
import org.zenlevik.integration.java.generation.tags.util.VariableDetail;

public class GetVariableNameTag extends JavaEmitterTag
{
    @Override
    public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException
    {
        IZenlevikElement element = getElementFromXPath(getAttribute("select"), context);
        String theVar = super.getAttribute("var");
       
        boolean doEmit = getBoolean(getAttribute("emit"), true);
        boolean capitalize = getBoolean(getAttribute("capitalize"), false);
        boolean uncapitalize = getBoolean(getAttribute("uncapitalize"), false);
        
        String actualName = null;
        
        // A variable already recorded for this element is reused before any emitter is asked, so a
        // stored name overrides what the emitter would produce.
        VariableDetail detail = NameManager.getExistingVariable(context, element);
        
        if (detail != null)
        {
            actualName = detail.getName();
            
            // Capitalize is checked first, so it wins when both flags are set; with neither set,
            // the stored name is kept unchanged.
            if (capitalize)
                actualName = StringUtils.capitalize(actualName);
            else if (uncapitalize)
                actualName = StringUtils.uncapitalize(actualName);
        }
        else
        {
            // Both flags go to the emitter as given; if no emitter is adapted, actualName stays
            // null.
            IDeclarationNameEmitter emitter = getEmitter(context, IDeclarationNameEmitter.class, element);
            
            if (emitter != null)
                actualName = emitter.getDeclarationName(capitalize, uncapitalize);
        }
        
        // actualName can be null here when neither a stored variable nor an emitter was found, and
        // it is still stored and written as is.
        if (theVar != null)
            context.setVariable(theVar, actualName);
        if (doEmit)
            writeResult(context, out, actualName);
    }
}
