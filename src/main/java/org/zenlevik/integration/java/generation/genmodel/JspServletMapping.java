package org.zenlevik.integration.java.generation.genmodel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Assert;
import org.zenlevik.core.generation.Inspectable;

/**
 * A JSP servlet declaration together with the URL patterns mapped to it.
 */
public class JspServletMapping 
    implements Inspectable
{
    public final String servletName;
    public final String jspFile;
    public final List<String> urlPatterns = new ArrayList<String>();

    public JspServletMapping(String servletName, String jspFile)
    {
        // Both values are required, which keeps equals and hashCode free of null checks.
        Assert.isNotNull(servletName);
        Assert.isNotNull(jspFile);
        
        this.servletName = servletName;
        this.jspFile = jspFile;
    }

    /**
     * Get the servlet name associated with this instance.
     */
    public String getServletName() {
        return servletName;
    }

    /**
     * Get the jsp file associated with this instance.
     */
    public String getJspFile() {
        return jspFile;
    }

    @Override
    /**
     * Two instances of JspServletMapping are equal if their jspFile property is equal.
     */
    public boolean equals(Object o)
    {
        // Equality and hashCode use only jspFile, so two mappings for one JSP with different
        // servlet names count as one entry in a set or map.
        if ( o != null && o instanceof JspServletMapping )
        {
            JspServletMapping that = (JspServletMapping)o;
            return jspFile.equals(that.jspFile);
        }
        else
            return false;
    }
    
    @Override
    public int hashCode()
    {
        return jspFile.hashCode();
    }

    /**
     * Return a list of url pattern strings.
     */
    public List<String> getUrlPatterns() {
        // The live list is returned so callers can add patterns to it; it takes no part in equals
        // or hashCode.
        return urlPatterns;
    }   
}
