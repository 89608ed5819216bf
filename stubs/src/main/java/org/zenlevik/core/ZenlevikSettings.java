// Stand-in for the Zenlevik core's project settings (project-scoped preferences, one node per plug-in id).
package org.zenlevik.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ProjectScope;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

public class ZenlevikSettings
{
    /** Key of the core version a project was last brought to. */
    public static final String VERSION = "version";

    private static final ZenlevikSettings CORE = new ZenlevikSettings(ZenlevikCorePlugin.PLUGIN_ID);

    private final String qualifier;

    private ZenlevikSettings(String qualifier)
    {
        this.qualifier = qualifier;
    }

    public static ZenlevikSettings getInstance()
    {
        return CORE;
    }

    public static ZenlevikSettings getInstance(String pluginId)
    {
        return new ZenlevikSettings(pluginId);
    }

    public String getProperty(IProject project, String key)
    {
        return node(project).get(key, null);
    }

    /** Stores the value (null removes the key) and writes the project's settings file. */
    public void setProperty(IProject project, String key, String value)
    {
        Preferences node = node(project);
        if (value == null)
        {
            node.remove(key);
        }
        else
        {
            node.put(key, value);
        }
        try
        {
            node.flush();
        }
        catch (BackingStoreException e)
        {
            throw new IllegalStateException("Could not save setting " + key + " of project " + project.getName(), e);
        }
    }

    public String getVersion(IProject project)
    {
        return getProperty(project, VERSION);
    }

    private Preferences node(IProject project)
    {
        return new ProjectScope(project).getNode(qualifier);
    }
}
