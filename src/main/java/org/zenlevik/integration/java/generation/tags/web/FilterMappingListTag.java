/*
 * Stores the filter mappings for the selected element in the template variable named by var and
 * writes nothing. The registry receives the element, JET context and writer bundled in a
 * WebXmlContext.
 */
package org.zenlevik.integration.java.generation.tags.web;

import java.util.Collection;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;
import org.zenlevik.integration.java.webapp.IServletMapping;
import org.zenlevik.integration.java.webapp.WebXmlContext;
import org.zenlevik.integration.java.webapp.WebXmlProviderRegistry;

/**
 * Sets a variable to a list of {@link IServletMapping} instances representing
 * filter mappings, as obtained from {@link WebXmlProviderRegistry}.
 */
public class FilterMappingListTag extends JavaEmitterTag
{
    @Override
    public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException
    {
        IZenlevikElement element = getElementFromXPath(getAttribute("select"), context);
        String variableName = getAttribute("var");
        
        // Only a non-empty var name triggers the registry query; otherwise the tag does nothing.
        if (variableName != null && variableName.length() > 0)
        {
            Collection<IServletMapping> filterMappings = WebXmlProviderRegistry.getInstance().getFilterMappings(new WebXmlContext(element, context, out));
            // The mappings are stored through wrapCollectionVariable rather than as the raw
            // collection.
            context.setVariable(variableName, super.wrapCollectionVariable(filterMappings));
        }
    }
}
