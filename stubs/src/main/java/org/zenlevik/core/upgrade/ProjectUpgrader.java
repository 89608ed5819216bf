// Stand-in for the Zenlevik core's project upgrader base (hooks run by the upgrade framework).
package org.zenlevik.core.upgrade;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

public abstract class ProjectUpgrader
{
    /** Runs after the project's models were upgraded; does nothing unless overridden. */
    public void postUpgrade(IProject project, IProjectUpgradeSettings settings, IProgressMonitor monitor)
    {
    }
}
