// Stand-in for m2eclipse 0.9's project configuration manager: adds the Maven nature; an update refreshes the project from disk.
package org.maven.ide.eclipse.project;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class ProjectConfigurationManager implements IProjectConfigurationManager
{
    private static final String NATURE_ID = "org.maven.ide.eclipse.maven2Nature";

    /** The workspace accepts the nature only where a bundle contributes it to org.eclipse.core.resources.natures. */
    public void enableMavenNature(IProject project, ResolverConfiguration configuration, IProgressMonitor monitor)
        throws CoreException
    {
        IProjectDescription description = project.getDescription();
        if (!description.hasNature(NATURE_ID))
        {
            String[] natures = description.getNatureIds();
            String[] newNatures = new String[natures.length + 1];
            System.arraycopy(natures, 0, newNatures, 0, natures.length);
            newNatures[natures.length] = NATURE_ID;
            description.setNatureIds(newNatures);
            project.setDescription(description, monitor);
        }
    }

    /** No Maven build runs here: the goal is not executed. */
    public void updateProjectConfiguration(IProject project, ResolverConfiguration configuration, String goalToExecute,
        IProgressMonitor monitor) throws CoreException
    {
        project.refreshLocal(IResource.DEPTH_INFINITE, monitor);
    }
}
