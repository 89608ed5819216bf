package org.zenlevik.integration.java.generation.genmodel;

import org.zenlevik.core.generation.IGenModel;

/**
 * Equality and hashing use only the JSP resource, which lets sets collapse repeats of the same
 * JSP.
 */
public class WebinfJSPRedirect implements IGenModel {
    private final String jspResource;
    
    public WebinfJSPRedirect(String jspResource) {
        this.jspResource = jspResource;
        
    }
    
    public String getRedirectUrl() {
        // Only the first "/WEB-INF", in any case, is replaced, so "/WEB-INF/jsp/a.jsp" becomes
        // "/Redirect/jsp/a.jsp". A path without it is returned unchanged.
        return jspResource.replaceFirst("(?i)/WEB-INF", "/Redirect");
    }
    
    public String getJspResource() {
        return jspResource;
    }

    public int hashCode() {
        return jspResource.hashCode();
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || !(o instanceof WebinfJSPRedirect))
            return false;
        
        WebinfJSPRedirect that = (WebinfJSPRedirect)o;
        
        return jspResource.equals(that.jspResource);
    }
}
