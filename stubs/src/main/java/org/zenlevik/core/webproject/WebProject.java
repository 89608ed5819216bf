// Stand-in for the Zenlevik core's web project view of a workspace project.
package org.zenlevik.core.webproject;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.zenlevik.core.wtp.WebToolsProjectFacade;

public class WebProject
{
    private final IProject project;

    public WebProject(IProject project)
    {
        this.project = project;
    }

    /** The context root: the project's name. */
    public String getContextRoot()
    {
        return project.getName();
    }

    /** The folder holding WEB-INF, or null. */
    public IContainer getWebRootFolder()
    {
        return WebToolsProjectFacade.getWebRootFolder(project);
    }
}
