/*
 * Holds localized strings loaded by NLS. The static block fills each public static String field
 * from the bundle entry whose key equals the field's name, and the private constructor keeps the
 * class from being instantiated.
 */
package org.zenlevik.integration.java.maven;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
    /**
     * Base name of the properties bundle that NLS reads; its keys must match the field names
     * below.
     */
    private static final String BUNDLE_NAME = "org.zenlevik.integration.java.maven.messages";

    public static String MavenProjectGenspecInitializer_pomDetectionError;

    public static String MavenProjectDependencyManager_AtomikosRepoURL;
    public static String MavenProjectDependencyManager_atomikosRepoID;
    public static String MavenProjectDependencyManager_AtomikosRepoName;
    public static String MavenProjectDependencyManager_zenlevikSiteID;
    public static String MavenProjectDependencyManager_zenlevikSiteName;
    public static String MavenProjectDependencyManager_zenlevikSiteURL;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages()
    {
    }

}
