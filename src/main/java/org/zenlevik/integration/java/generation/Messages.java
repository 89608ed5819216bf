/*
 * Holds localized strings that NLS fills at class load from the messages bundle, giving each
 * public static String field the value of the key with the same name.
 */
package org.zenlevik.integration.java.generation;

import org.eclipse.osgi.util.NLS;

/**
 * Messages
 *
 */
public class Messages extends NLS {
    private static final String BUNDLE_NAME = "org.zenlevik.integration.java.generation.messages"; //$NON-NLS-1$
    
    public static String JavaCodeBeautifier_UNABLE_TO_BEAUTIFY;
    
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
    
    private Messages() {
    }    
}
