// Stand-in for m2eclipse 0.9's plug-in: one instance holding the embedder, console, project configuration and runtime managers.
package org.maven.ide.eclipse;

import org.maven.ide.eclipse.core.MavenConsole;
import org.maven.ide.eclipse.embedder.MavenEmbedderManager;
import org.maven.ide.eclipse.embedder.MavenRuntimeManager;
import org.maven.ide.eclipse.project.IProjectConfigurationManager;
import org.maven.ide.eclipse.project.ProjectConfigurationManager;

public class MavenPlugin
{
    private static MavenPlugin plugin;

    private final MavenEmbedderManager embedderManager = new MavenEmbedderManager();
    private final MavenConsole console = new MavenConsole();
    private final IProjectConfigurationManager projectConfigurationManager = new ProjectConfigurationManager();
    private final MavenRuntimeManager runtimeManager = new MavenRuntimeManager();

    /**
     * The instance is made on first call, whereas the library's MavenPlugin is the bundle
     * activator that the framework creates when the bundle starts.
     */
    public static synchronized MavenPlugin getDefault()
    {
        if (plugin == null)
        {
            plugin = new MavenPlugin();
        }
        return plugin;
    }

    public MavenEmbedderManager getMavenEmbedderManager()
    {
        return embedderManager;
    }

    public MavenConsole getConsole()
    {
        return console;
    }

    public IProjectConfigurationManager getProjectConfigurationManager()
    {
        return projectConfigurationManager;
    }

    public MavenRuntimeManager getMavenRuntimeManager()
    {
        return runtimeManager;
    }
}
