/*
 * Dependency manager for projects that MavenUtil recognises as Maven projects. It writes Maven
 * library dependencies into the project's POM through PomEditingAdapter and adds classpath entries
 * through the Java model.
 */
package org.zenlevik.integration.java.maven;

import com.zenlevik.maven.util.MavenUtil;

import java.io.IOException;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.zenlevik.core.generation.IResourceDependency;
import org.zenlevik.core.generation.initializer.ProjectDependencyManager;
import org.zenlevik.core.generation.initializer.ProjectInitializationException;
import org.zenlevik.core.util.JavaUtils;

public class MavenProjectDependencyManager extends ProjectDependencyManager
{
    public boolean manages(IProject project)
    {
        return MavenUtil.isMavenProject(project);
    }

    /**
     * Opens the POM once and adds the identifier of each MavenLibraryDependency in list order,
     * skipping dependencies of other types. It saves once at the end, so the file is written a
     * single time after all additions. I/O failures on opening or saving surface as
     * ProjectInitializationException.
     */
    public void addDependencies(IProject project, List<IResourceDependency> dependencies,
            IPath location, IProgressMonitor monitor) throws CoreException
    {
        PomEditingAdapter pom;
        try
        {
            pom = new PomEditingAdapter(project, true);
        } catch (IOException ex)
        {
            throw new ProjectInitializationException(ex);
        }
        for (IResourceDependency dependency : dependencies)
        {
            if (dependency instanceof MavenLibraryDependency)
            {
                MavenLibraryDependency mavenDependency = (MavenLibraryDependency) dependency;
                pom.addDependency(mavenDependency.getIdentifier());
            }
        }
        try
        {
            pom.save();
        }
        catch (IOException ex)
        {
            throw new ProjectInitializationException(ex);
        }
    }

    public void removeDependencies(IProject project, List<IResourceDependency> dependencies,
            IProgressMonitor monitor) throws CoreException {}

    /**
     * Reports one unit of work on monitor, which must not be null, and adds every entry to the
     * Java project in a single JavaUtils call.
     */
    @Override
    public void addClassPathEntries(IProject project, List<IClasspathEntry> entries,
            IProgressMonitor monitor) throws CoreException
    {
        monitor.beginTask("Adding Classpath Entry", 1);
        JavaUtils.addClasspathEntries(JavaCore.create(project), entries);
        monitor.done();
    }
}
