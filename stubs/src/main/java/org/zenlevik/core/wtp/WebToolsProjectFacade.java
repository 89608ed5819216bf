// Stand-in for the Zenlevik core's web-tools facade (finds a project's web root: the folder holding WEB-INF).
package org.zenlevik.core.wtp;

import java.util.ArrayDeque;
import java.util.Deque;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;

public class WebToolsProjectFacade
{
    /** The shallowest container of the project that holds a WEB-INF folder, or null. */
    public static IContainer getWebRootFolder(IProject project)
    {
        if (project == null || !project.isAccessible())
        {
            return null;
        }
        Deque<IContainer> queue = new ArrayDeque<IContainer>();
        queue.add(project);
        try
        {
            while (!queue.isEmpty())
            {
                IContainer container = queue.poll();
                if (container.getFolder(new Path("WEB-INF")).exists())
                {
                    return container;
                }
                for (IResource member : container.members())
                {
                    if (member.getType() == IResource.FOLDER && !member.isDerived())
                    {
                        queue.add((IContainer) member);
                    }
                }
            }
        }
        catch (CoreException e)
        {
            return null;
        }
        return null;
    }
}
