// Stand-in for m2eclipse 0.9's embedder manager: one workspace embedder of the served Maven 3.0-alpha-2 embedder.
package org.maven.ide.eclipse.embedder;

import java.io.File;

import org.apache.maven.embedder.Configuration;
import org.apache.maven.embedder.DefaultConfiguration;
import org.apache.maven.embedder.MavenEmbedder;
import org.apache.maven.embedder.MavenEmbedderConsoleLogger;
import org.apache.maven.embedder.MavenEmbedderException;
import org.apache.maven.execution.DefaultMavenExecutionRequest;
import org.apache.maven.execution.MavenExecutionRequest;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.maven.ide.eclipse.MavenPlugin;

public class MavenEmbedderManager
{
    private MavenEmbedder workspaceEmbedder;

    private File workspaceEmbedderSettings;

    /** Created on first use, and again when the settings preference changes, with the preferred or the user's settings.xml. */
    public synchronized MavenEmbedder getWorkspaceEmbedder() throws CoreException
    {
        String preferred = MavenPlugin.getDefault().getMavenRuntimeManager().getUserSettingsFile();
        File settings = preferred != null ? new File(preferred) : MavenEmbedder.DEFAULT_USER_SETTINGS_FILE;
        if (workspaceEmbedder == null || !settings.equals(workspaceEmbedderSettings))
        {
            Configuration configuration = new DefaultConfiguration()
                .setClassLoader(MavenEmbedder.class.getClassLoader())
                .setMavenEmbedderLogger(new MavenEmbedderConsoleLogger());
            if (settings.exists())
            {
                configuration.setUserSettingsFile(settings);
            }
            workspaceEmbedderSettings = settings;
            try
            {
                workspaceEmbedder = new MavenEmbedder(configuration);
            }
            catch (MavenEmbedderException e)
            {
                throw new CoreException(new Status(IStatus.ERROR, "org.maven.ide.eclipse", e.getMessage(), e));
            }
        }
        return workspaceEmbedder;
    }

    public MavenExecutionRequest createRequest()
    {
        return new DefaultMavenExecutionRequest();
    }

    public File getLocalRepositoryDir() throws CoreException
    {
        return new File(getWorkspaceEmbedder().getLocalRepository().getBasedir());
    }
}
