package org.zenlevik.integration.java.eclipse;

import org.eclipse.osgi.util.NLS;

/**
 * Provides accessor methods for configured Eclipse platform user interface messages.
 */
public class Messages extends NLS
{
    
    /**
     * Names a messages properties file in this package. Each public static String field is filled
     * from the key with the same name.
     */
    private static final String BUNDLE_NAME = "org.zenlevik.integration.java.eclipse.messages"; //$NON-NLS-1$

    public static String EclipseProjectGenspecInitializer_pomDetectionError;
    
    static {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Private, so the class is used only through its static fields.
     */
    private Messages()
    {
        
    }
}
