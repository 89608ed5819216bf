/*
 * Holds NLS message strings; the static initializer fills each public static field from the
 * messages bundle entry with the same key.
 */
package org.zenlevik.integration.java.generation.genmodel;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "org.zenlevik.integration.java.generation.genmodel.messages"; //$NON-NLS-1$

    public static String ZenlevikProjectGenModel_facettesterror;
    public static String WebControllerGenModel_0;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}
