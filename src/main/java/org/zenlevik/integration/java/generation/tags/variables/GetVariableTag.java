/*
 * Writes getter code for the model element picked by the select XPath, produced by the
 * IVariablePathEmitter adapted to that element. Nothing is written when the element or its emitter
 * is missing.
 */
package org.zenlevik.integration.java.generation.tags.variables;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.integration.java.generation.adapter.IVariablePathEmitter;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

public class GetVariableTag extends JavaEmitterTag
{
    @Override
    public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException
    {
        IZenlevikElement element = getElementFromXPath(getAttribute("select"), context);
        String useMethText = getAttribute("useMethod");
        // A missing useMethod attribute means true; any other text goes through
        // Boolean.parseBoolean, so only a case-insensitive "true" keeps it on ("yes" gives false).
        boolean useMethod = (useMethText == null? true : Boolean.parseBoolean(useMethText));
        
        if (element != null)
        {
            IVariablePathEmitter emitter = getEmitter(context, IVariablePathEmitter.class, element);
            
            if (emitter != null)
                writeResult(context, out, emitter.emitGetter(useMethod));
        }
    }
}
