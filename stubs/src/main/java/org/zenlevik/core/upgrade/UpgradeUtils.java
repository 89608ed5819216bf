// Stand-in for the Zenlevik core's upgrade helpers (stamps a project with the core version).
package org.zenlevik.core.upgrade;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.zenlevik.core.ZenlevikSettings;

public class UpgradeUtils
{
    /** Version of the core's project layout. */
    public static final String CURRENT_VERSION = "1.0.0";

    public static void setProjectToCurrentVersion(IProject project) throws CoreException
    {
        ZenlevikSettings.getInstance().setProperty(project, ZenlevikSettings.VERSION, CURRENT_VERSION);
    }
}
