package org.zenlevik.integration.java.eclipse;

import com.zenlevik.maven.util.MavenUtil;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jst.j2ee.classpathdep.UpdateClasspathAttributeUtil;
import org.zenlevik.core.generation.IResourceDependency;
import org.zenlevik.core.generation.initializer.ProjectDependencyManager;
import org.zenlevik.core.util.JavaUtils;
import org.zenlevik.eclipse.util.ResourceUtils;
import org.springframework.util.StringUtils;

/**
 * Project Dependency Manager class containing Eclipse platform-dependent methods.
 */
public class EclipseProjectDependencyManager extends ProjectDependencyManager
{
    /**
     * Test if this dependency manager responds to this type of project. This one
     * manages every project that is not a Maven project.
     * 
     * @param destinationProject
     *      The project to test
     * @return 
     *      False when project is a Maven project, otherwise true
     */
    public boolean manages(IProject destinationProject)
    {
        return !MavenUtil.isMavenProject(destinationProject);
    }
    
    /**
     * Copies each dependency's JAR into dependenciesPath and adds one classpath entry per distinct
     * path; a dependency without a JAR location adds no entry. Entries whose dependency is not
     * build-only are also marked for runtime deployment. Any
     * failure is reported as a CoreException. The monitor must not be null, because done() is
     * called on it directly in the finally block.
     */
    public void addDependencies(IProject destinationProject,
            List<IResourceDependency> dependencies,
            IPath dependenciesPath, IProgressMonitor monitor)
        throws CoreException
    {
        List<IClasspathEntry> cpes = new ArrayList<IClasspathEntry>();
        List<String> existing = new ArrayList<String>();
        Map<IClasspathEntry, IPath> entryToRuntimePath = new HashMap<IClasspathEntry, IPath>();
        // One unit of work per dependency, whether or not it turns out to be a duplicate.
        SubMonitor sub = SubMonitor.convert(monitor,dependencies.size());
        sub.beginTask(org.zenlevik.core.generation.initializer.Messages.EclipseProjectDependencyManager_addingEclipseDependencies, dependencies.size());
        try
        {
            IJavaProject javaProject = JavaCore.create(destinationProject);
            for (IResourceDependency dependency : dependencies)
            {
                IClasspathEntry entry = getEntryForDependency(
                    destinationProject, dependenciesPath, dependency);
                if (entry == null)
                {
                    sub.worked(1);
                    continue;
                }
                sub.subTask(org.zenlevik.core.generation.initializer.Messages.EclipseProjectDependencyManager_addingDependencyMessage + entry.getPath());

                // Duplicates are detected by the path string. Only the first dependency with a
                // given path decides whether the entry is deployed at runtime. Its JAR has still
                // been copied again above.
                if (!existing.contains(entry.getPath().toString()))
                {
                    existing.add(entry.getPath().toString());
                    cpes.add(entry);
                    // Build-only dependencies are left out of this map, so they get no deployment
                    // attribute. Their entries are still added to .classpath.
                    if (!dependency.isBuildOnly())
                        entryToRuntimePath.put(entry, null);
                }
    
                sub.worked(1);
            }
        
            //add project references to .classpath
            JavaUtils.addClasspathEntries(javaProject, cpes);
        
            //if WTP web project, then set roots in the container
            //to copy dependent libs to WEB-INF/lib directory
            UpdateClasspathAttributeUtil.createAddDependencyAttributesOperation(
                destinationProject.getName(), entryToRuntimePath).execute(new NullProgressMonitor(),null);
        }
        catch (Exception e)
        {
            // The status carries the "org.zenlevik.core" id, not this plugin's PLUGIN_ID.
            IStatus status = new Status(IStatus.ERROR, "org.zenlevik.core", "Error creating libraries.", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new CoreException(status);
        }
        finally
        {
            // done() is called on the caller's monitor, not on sub, even when an exception is
            // thrown.
            monitor.done();
        }
    }

    /**
     * Nothing happens here, so this manager never removes dependencies from a project.
     */
    public void removeDependencies(IProject destinationProject,
            List<IResourceDependency> dependencies,
            IProgressMonitor monitor) throws CoreException
    {
    }

    /**
     * <p>Gets a {@link IClasspathEntry} associated with a {@link IResourceDependency}
     * by copying the dependency source files to a project.</p>
     * 
     * <p>This method determines which resources within the dependency are requested
     * to be copied; it copies and returns the associated {@link IClasspathEntry}
     * for the destination project.</p>
     * 
     * @param destinationProject  the project in which to copy the dependency
     * @param dependenciesPath    where to copy the dependency resources in the destinationProject
     * @param dependency
     *      The dependency to copy from
     *     
     * @return
     *      A {@link IClasspathEntry} representing the JAR, or null if the
     *      dependency has no JAR location
     * 
     * @throws IOException
     *      if there is an issue locating resource dependencies
     * @throws CoreException
     *      if there is an issue locating or creating the resources in the dependant project
     */
    private IClasspathEntry getEntryForDependency(IProject destinationProject,
        IPath dependenciesPath,
        IResourceDependency dependency)
        throws IOException, CoreException
    {
        // Returns null when the dependency has no JAR location. A source attachment is added only
        // when a source JAR location is also present.
        IClasspathEntry cpe = null;
        IFile jarFile = null;
        IFile srcFile = null;

        // Add Eclipse specific entries as well (jars only)
        URL tempURL;
        if (dependency.getJARLocation() != null)
        {
            // Copy the JAR into the project
            tempURL = FileLocator.toFileURL(dependency.getJARLocation());
            // The target name is the last segment of the resolved file URL path. Two dependencies
            // whose JARs share a file name write to the same IFile in dependenciesPath.
            jarFile = destinationProject.getFile(dependenciesPath.append(parseJarFileName(tempURL.getPath())));
            ResourceUtils.copy(tempURL,jarFile);
            if (dependency.getJARSourceLocation() != null)
            {
                // Copy the source JAR into the project
                tempURL = FileLocator.toFileURL(dependency.getJARSourceLocation());
                // The source JAR is named the same way, so it needs a file name different from the
                // binary JAR to avoid landing on the same file.
                srcFile = destinationProject.getFile(dependenciesPath.append(parseJarFileName(tempURL.getPath())));
                ResourceUtils.copy(tempURL,srcFile);
            }
            
            // create classpath entry
            cpe = JavaCore.newLibraryEntry(jarFile.getFullPath(), srcFile == null  ? null : srcFile.getFullPath(), null);
        }
        return cpe;
    }

    /**
     * <p>Uses Spring's {@link StringUtils} helper class to get the filename
     * for a given path.</p>
     * 
     * <p>This is usually used to get an approximate JAR filename based on a
     * URL path for a JAR file.</p>
     * 
     * @param path the fully qualified path
     * 
     * @return   the filename
     */
    private String parseJarFileName(String path)
    {
        // Spring's getFilename returns the part after the last '/'. For example,
        // "/plugins/lib/foo-1.0.jar" gives "foo-1.0.jar". A null path gives null.
        return StringUtils.getFilename(path);
    }

    /**
     * <p>Copies the JAR of a {@link IResourceDependency} into a project and
     * returns the copied {@link IFile}.</p>
     *
     * @param project
     *            the {@link IProject} in which to copy the JAR
     * @param location
     *            the project-relative location to copy to
     * @param dependency
     *            the dependency under consideration
     *
     * @return the copied {@link IFile}
     *
     * @throws CoreException
     *             if there is an issue locating or creating the resources in
     *             the dependant project
     */
    @SuppressWarnings("unused")
    protected IFile copyDependency(IProject project, IPath location, IResourceDependency dependency)
        throws CoreException
    {
        IFile f = null;
        // The whole URL path of the JAR location is appended below location, not just its file
        // name, so the copy reproduces that directory structure. The dependency must have a JAR
        // location.
        f = project.getFile(location.append(dependency.getJARLocation().getPath()));
        ResourceUtils.copy(dependency.getJARLocation(), f);
        return f;
    }

    /**
     * Adds classpath entries to an Eclipse project.
     * 
     * @param destinationProject 
     *      destination project
     * @param cpes
     *      list of jar dependencies to put on the classpath
     * @param monitor
     *      progress monitor to report to
     * 
     * @throws CoreException
     */
    @Override
    public void addClassPathEntries(IProject destinationProject,
                                    List<IClasspathEntry> cpes, IProgressMonitor monitor)
        throws CoreException
    {
        // Unlike addDependencies, nothing is copied and no runtime deployment attributes are set.
        // The entries go onto .classpath as given.
        monitor.beginTask(
            org.zenlevik.core.generation.initializer.Messages.EclipseProjectDependencyManager_addingClasspathDependencies, 1);
        JavaUtils.addClasspathEntries(
            JavaCore.create(destinationProject), cpes);
        monitor.done();
    }
    
}
