/*
 * Writes the context root of the web project used for generation, optionally with a leading slash
 * added. When select points at a Project model element, that project's web category project is
 * used; otherwise the web category of the configurable generation context decides. The root itself
 * is read from the web project that WebProjectFactoryRegistry returns for the resolved IProject.
 */
package org.zenlevik.integration.java.generation.tags.web;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.generation.configuration.GenerationUtils;
import org.zenlevik.integration.java.generation.configuration.ConfigurableGenerationContext;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.webproject.WebProjectFactoryRegistry;
import org.zenlevik.eclipse.util.WorkspaceUtils;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

public class WebContextRootTag extends JavaEmitterTag
{
    private static String ENSURE_LEADING_SLASH = "ensureLeadingSlash";
    
    @Override
    public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException
    {
        String attributeValue = getAttribute("select");
        IZenlevikElement element = null;
        boolean ensureLeadingSlash = getBoolean(getAttribute(ENSURE_LEADING_SLASH), false);
        
        // A blank select skips the XPath lookup and leaves element null, so the fallback branch
        // below is taken; a non-Project element also falls through to it.
        if (!StringUtils.isBlank(attributeValue))
            element = getElementFromXPath(getAttribute("select"), context);
            
        IProject webProject;
        
        if (element instanceof Project)
            webProject = GenerationUtils.getProjectForCategory((Project)element, "web");
        else
        {
            // The cast assumes the generation context is a ConfigurableGenerationContext; its web
            // category names the project, which WorkspaceUtils resolves to an IProject.
            ConfigurableGenerationContext genContext = (ConfigurableGenerationContext)getGenerationContext(context);
            webProject = WorkspaceUtils.getProject(genContext.getProjectForCategory(genContext.getWebCategory()));
        }
        
        String contextRoot = WebProjectFactoryRegistry.getInstance().getWebProject(webProject).getContextRoot();
        
        writeResult(context, out, ensureLeadingSlash(contextRoot, ensureLeadingSlash));
    }
    
    private String ensureLeadingSlash(String webContextRoot, boolean ensureLeadingSlash)
    {
        // The slash is added only when requested and missing: "app" becomes "/app", "/app" is
        // unchanged, and a null root is returned as null.
        if (webContextRoot != null && ensureLeadingSlash)
        {
            if (!webContextRoot.startsWith("/"))
                webContextRoot = new StringBuilder("/").append(webContextRoot).toString();
            return webContextRoot;
        }
        
        return webContextRoot;
    }
}
