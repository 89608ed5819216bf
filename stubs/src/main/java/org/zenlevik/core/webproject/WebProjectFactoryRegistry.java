// Stand-in for the Zenlevik core's web project registry (gives the web project view of a workspace project).
package org.zenlevik.core.webproject;

import org.eclipse.core.resources.IProject;

public class WebProjectFactoryRegistry
{
    private static final WebProjectFactoryRegistry INSTANCE = new WebProjectFactoryRegistry();

    public static WebProjectFactoryRegistry getInstance()
    {
        return INSTANCE;
    }

    public WebProject getWebProject(IProject project)
    {
        return new WebProject(project);
    }
}
