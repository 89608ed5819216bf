// Stand-in for the Zenlevik core's project initialization: its messages.
package org.zenlevik.core.generation.initializer;

import org.eclipse.osgi.util.NLS;

/**
 * When the class is first loaded, NLS fills the static message fields from the bundle named by
 * BUNDLE_NAME.
 */
public class Messages extends NLS
{
    private static final String BUNDLE_NAME = "org.zenlevik.core.generation.initializer.messages";

    public static String EclipseProjectDependencyManager_addingEclipseDependencies;

    public static String EclipseProjectDependencyManager_addingDependencyMessage;

    public static String EclipseProjectDependencyManager_addingClasspathDependencies;

    static
    {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages()
    {
    }
}
