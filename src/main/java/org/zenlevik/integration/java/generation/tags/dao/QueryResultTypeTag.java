/*
 * Writes the result type name of a named query, as produced by the emitter adapted from the
 * selected element, optionally qualified with its package. The emitCollectionPolicy attribute is
 * passed to the emitter first and defaults to "abstract" when blank.
 */
package org.zenlevik.integration.java.generation.tags.dao;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.integration.java.generation.adapter.INamedQueryResultTypeEmitter;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

public class QueryResultTypeTag extends JavaEmitterTag
{
    public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException
    {
        IZenlevikElement element = getElementFromXPath(getAttribute("select"), context);
        // The "package" attribute defaults to false, giving the type name without its package.
        boolean includePackage = getBoolean(getAttribute("package"), false);
        String emitCollectionPolicy = getAttribute("emitCollectionPolicy");
        
        if (element != null)
        {
            INamedQueryResultTypeEmitter emitter = getEmitter(context, INamedQueryResultTypeEmitter.class, element);
            // When no emitter is available for the element, nothing is written.
            if (emitter != null)
            {
            	if (StringUtils.isBlank(emitCollectionPolicy))
            		emitCollectionPolicy = "abstract";
            	// The policy is set before the type is requested, so the call below sees it.
            	emitter.setEmitCollectionPolicy(emitCollectionPolicy);
                writeResult(context, out, emitter.getNamedQueryResultType(includePackage));
            }
        }
    }
}
