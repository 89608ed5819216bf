// Stand-in for the Zenlevik core's project nature and builder helpers.
package org.zenlevik.core.model.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.zenlevik.eclipse.util.BuilderInsertionPoint;

public final class NatureUtils
{
    private NatureUtils()
    {
    }

    /** Adds a builder to the project's build spec, before or after the builder of the insertion point (else last). */
    public static void addBuilder(IProject project, String builderId, BuilderInsertionPoint insertionPoint,
        IProgressMonitor monitor) throws CoreException
    {
        IProjectDescription description = project.getDescription();
        List<ICommand> commands = new ArrayList<ICommand>(Arrays.asList(description.getBuildSpec()));
        int index = commands.size();
        for (int i = 0; i < commands.size(); i++)
        {
            String name = commands.get(i).getBuilderName();
            if (name.equals(builderId))
            {
                return;
            }
            if (insertionPoint != null && name.equals(insertionPoint.getBuilderId()))
            {
                index = insertionPoint.isAfter() ? i + 1 : i;
            }
        }
        ICommand command = description.newCommand();
        command.setBuilderName(builderId);
        commands.add(index, command);
        description.setBuildSpec(commands.toArray(new ICommand[commands.size()]));
        project.setDescription(description, monitor);
    }
}
