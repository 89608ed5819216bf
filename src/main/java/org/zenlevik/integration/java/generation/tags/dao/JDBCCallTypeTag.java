/*
 * Stores "advanced" in the context variable named by "var" when the OSGi bundle with the given id
 * is installed and active; otherwise it stores "basic".
 */
package org.zenlevik.integration.java.generation.tags.dao;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.osgi.framework.Bundle;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

public class JDBCCallTypeTag extends JavaEmitterTag
{
    public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException
    {
        String theVar = super.getAttribute("var");
        
        // If the Spring JEE plugin is present and active we return "advanced",
        // otherwise we return "basic"
        Bundle jeeBundle = Platform.getBundle("com.zenlevik.integration.java.spring.jee");
        // A bundle that is installed but only resolved, starting or stopping still yields "basic",
        // since only the ACTIVE state counts.
        if (jeeBundle != null && jeeBundle.getState() == Bundle.ACTIVE)
            context.setVariable(theVar, "advanced");
        else
            context.setVariable(theVar, "basic");
    }
}
