// Stand-in for the Zenlevik core's workspace lookups (handles from the running workspace).
package org.zenlevik.eclipse.util;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

public class WorkspaceUtils
{
    public static IWorkspaceRoot getRoot()
    {
        return ResourcesPlugin.getWorkspace().getRoot();
    }

    /** The project handle of that name, or null for a null or empty name. */
    public static IProject getProject(String name)
    {
        return name == null || name.isEmpty() ? null : getRoot().getProject(name);
    }

    public static IJavaProject getJavaProject(String name)
    {
        return JavaCore.create(getProject(name));
    }

    /** The file handle at the workspace path, or null when the path cannot name a file. */
    public static IFile getFile(IPath path)
    {
        return path == null || path.segmentCount() < 2 ? null : getRoot().getFile(path);
    }
}
