/*
 * Writes the initial value declaration of the selected element through its IInitialValueEmitter,
 * optionally forcing a caller-given value first. getInitialValueEmitter is the one place the
 * emitter is looked up, so overriding it changes where doAction gets its emitter.
 */
package org.zenlevik.integration.java.generation.tags.variables;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.integration.java.generation.adapter.IInitialValueEmitter;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

/**
 * Generates the initial value declaration for a variable.  A non-empty <code>initialValue</code>
 * attribute overrides the emitter's initial value.
 */
public class InitialValueTag extends JavaEmitterTag
{
    @Override
    public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException
    {
        IZenlevikElement element = getElementFromXPath(getAttribute("select"), context);
        String initialValue = getAttribute("initialValue");
        // emitDefault is off unless set, and it is passed unchanged to getInitialValueDeclaration.
        boolean emitDefault = getBoolean(getAttribute("emitDefault"), false);
        
        if (element != null)
        {
            IInitialValueEmitter emitter = getInitialValueEmitter(context, element);
            
            if (emitter != null)
            {
                // An empty string counts as absent, so it leaves the emitter's own value in place;
                // the override must be set before the declaration is requested, or it would not
                // show in the output.
                if (initialValue != null && initialValue.length() > 0)
                    emitter.setOverrideInitialValue(initialValue);
                
                writeResult(context, out, emitter.getInitialValueDeclaration(emitDefault));
            }
        }
    }

    public IInitialValueEmitter getInitialValueEmitter(JET2Context context, IZenlevikElement element)
    {
        return getEmitter(context, IInitialValueEmitter.class, element);
    }
}
