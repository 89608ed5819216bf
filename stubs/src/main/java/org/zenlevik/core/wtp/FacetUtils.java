// Stand-in for the Zenlevik core's facet checks (a modeling project is an open project with a models folder set).
package org.zenlevik.core.wtp;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.zenlevik.core.util.ModelsFolderUtils;

public class FacetUtils
{
    public static boolean isZenlevikModelingProject(IProject project) throws CoreException
    {
        return project.isAccessible() && ModelsFolderUtils.hasModelsFolder(project);
    }
}
