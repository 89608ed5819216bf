// Stand-in for the Zenlevik core's generation builder: installs a resource dependency into a project.
package org.zenlevik.core.generation.jet;

import org.eclipse.core.resources.IProject;
import org.zenlevik.core.generation.IResourceDependency;

public interface IResourceInstaller
{
    void install(IProject project, IResourceDependency dependency);
}
