// Stand-in for the Zenlevik core's project initialization: adds libraries and class path entries to projects of one kind.
package org.zenlevik.core.generation.initializer;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.IClasspathEntry;
import org.zenlevik.core.generation.IResourceDependency;

public abstract class ProjectDependencyManager
{
    /** Whether this manager handles the project. */
    public abstract boolean manages(IProject project);

    public abstract void addDependencies(IProject project, List<IResourceDependency> dependencies, IPath location,
        IProgressMonitor monitor) throws CoreException;

    public abstract void removeDependencies(IProject project, List<IResourceDependency> dependencies,
        IProgressMonitor monitor) throws CoreException;

    public abstract void addClassPathEntries(IProject project, List<IClasspathEntry> entries, IProgressMonitor monitor)
        throws CoreException;
}
