/*
 * Stores the servlet listeners for the selected element in the template variable named by var,
 * with no output written. The element, JET context and writer reach the registry bundled in a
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
import org.zenlevik.integration.java.webapp.IServletListener;
import org.zenlevik.integration.java.webapp.WebXmlContext;
import org.zenlevik.integration.java.webapp.WebXmlProviderRegistry;

/**
 * Sets a variable to a list of {@link IServletListener} instances representing
 * servlet listeners, as obtained from {@link WebXmlProviderRegistry}.
 */
public class ServletListenerListTag extends JavaEmitterTag
{
    @Override
    public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException
    {
        IZenlevikElement element = getElementFromXPath(getAttribute("select"), context);
        String variableName = getAttribute("var");
        
        // A missing or empty var name skips the lookup, since there would be no variable to hold
        // the result.
        if (variableName != null && variableName.length() > 0)
        {
            Collection<IServletListener> servletListeners = WebXmlProviderRegistry.getInstance().getServletListeners(new WebXmlContext(element, context, out));
            // Stored through wrapCollectionVariable, matching the other web list tags.
            context.setVariable(variableName, super.wrapCollectionVariable(servletListeners));
        }
    }
}
