// Stand-in for m2eclipse 0.9's resolver configuration: how a project's Maven dependencies are resolved (holds what is set).
package org.maven.ide.eclipse.project;

public class ResolverConfiguration
{
    private boolean includeModules;
    private boolean resolveWorkspaceProjects;
    private String activeProfiles;

    public void setIncludeModules(boolean includeModules)
    {
        this.includeModules = includeModules;
    }

    public void setResolveWorkspaceProjects(boolean resolveWorkspaceProjects)
    {
        this.resolveWorkspaceProjects = resolveWorkspaceProjects;
    }

    public void setActiveProfiles(String activeProfiles)
    {
        this.activeProfiles = activeProfiles;
    }
}
