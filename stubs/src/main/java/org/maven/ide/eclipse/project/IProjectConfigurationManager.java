// Stand-in for m2eclipse 0.9's project configuration manager: turns a project into a Maven project.
package org.maven.ide.eclipse.project;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IProjectConfigurationManager
{
    void enableMavenNature(IProject project, ResolverConfiguration configuration, IProgressMonitor monitor)
        throws CoreException;

    void updateProjectConfiguration(IProject project, ResolverConfiguration configuration, String goalToExecute,
        IProgressMonitor monitor) throws CoreException;
}
