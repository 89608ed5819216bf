/*
 * Stores the context parameters for the selected element in the template variable named by var.
 * The selected element, the JET context and the writer are bundled into a WebXmlContext for the
 * registry, and the resulting collection goes through wrapCollectionVariable before it is stored.
 * Nothing is written to the output.
 */
package org.zenlevik.integration.java.generation.tags.web;

import java.util.Collection;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;
import org.zenlevik.integration.java.webapp.IParameter;
import org.zenlevik.integration.java.webapp.WebXmlContext;
import org.zenlevik.integration.java.webapp.WebXmlProviderRegistry;

/**
 * Sets a variable to a list of {@link IParameter} instances representing
 * context parameters, as obtained from {@link WebXmlProviderRegistry} for the
 * context types given in the <code>contextTypes</code> attribute.
 */
public class ContextParamListTag extends JavaEmitterTag
{
    @Override
    public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException
    {
        IZenlevikElement element = getElementFromXPath(getAttribute("select"), context);
        String contextTypes = getAttribute("contextTypes");
        String variableName = getAttribute("var");
        
        // Without a non-empty var name there is nowhere to put the result, so the registry lookup
        // is skipped entirely.
        if (variableName != null && variableName.length() > 0)
        {
            // contextTypes is passed through unparsed and may be null, leaving its format to the
            // registry.
            Collection<IParameter> contextParameters = WebXmlProviderRegistry.getInstance().getContextParameters(new WebXmlContext(element, context, out), contextTypes);
            context.setVariable(variableName, super.wrapCollectionVariable(contextParameters));
        }
    }
}
