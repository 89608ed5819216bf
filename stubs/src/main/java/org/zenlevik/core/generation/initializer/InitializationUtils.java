// Stand-in for the Zenlevik core's project initialization: project helpers.
package org.zenlevik.core.generation.initializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.zenlevik.core.util.ModelsFolderUtils;

public final class InitializationUtils
{
    private InitializationUtils()
    {
    }

    /** Adds the natures the project does not have yet; null adds none. */
    public static void addNatures(IProject project, List<String> natureIds, IProgressMonitor monitor)
        throws CoreException
    {
        if (natureIds == null)
        {
            return;
        }
        IProjectDescription description = project.getDescription();
        List<String> natures = new ArrayList<String>(Arrays.asList(description.getNatureIds()));
        for (String natureId : natureIds)
        {
            if (!natures.contains(natureId))
            {
                natures.add(natureId);
            }
        }
        description.setNatureIds(natures.toArray(new String[natures.size()]));
        project.setDescription(description, monitor);
    }

    /** A DSL project is one that holds a models folder. */
    public static boolean isDslProject(IProject project)
    {
        return ModelsFolderUtils.hasModelsFolder(project);
    }
}
