// Stand-in for the Zenlevik core's models-folder setting of a project (kept in the core's project settings).
package org.zenlevik.core.util;

import org.eclipse.core.resources.IProject;
import org.zenlevik.core.ZenlevikSettings;

public class ModelsFolderUtils
{
    private static final String MODELS_FOLDER = "models.folder";

    public static void setModelsFolderName(IProject project, String folderName)
    {
        ZenlevikSettings.getInstance().setProperty(project, MODELS_FOLDER, folderName);
    }

    public static boolean hasModelsFolder(IProject project)
    {
        return ZenlevikSettings.getInstance().getProperty(project, MODELS_FOLDER) != null;
    }
}
