// Stand-in for the Zenlevik core's plug-in object (a default instance even when no core bundle starts).
package org.zenlevik.core;

import org.eclipse.core.runtime.QualifiedName;

public class ZenlevikCorePlugin extends ZenlevikPlugin
{
    public static final String PLUGIN_ID = "org.zenlevik.core";

    /** Persistent project property naming the modeling project of a project. */
    public static final QualifiedName MODELING_PROJECT_QNAME = new QualifiedName(PLUGIN_ID, "modeling-project");

    private static ZenlevikCorePlugin plugin;

    public static synchronized ZenlevikCorePlugin getDefault()
    {
        if (plugin == null)
        {
            plugin = new ZenlevikCorePlugin();
        }
        return plugin;
    }

    @Override
    protected synchronized void setDefault(ZenlevikPlugin instance)
    {
        plugin = (ZenlevikCorePlugin) instance;
    }

    public static IZenlevikLogger logger()
    {
        return getLogger(PLUGIN_ID);
    }

    /** Logs the message as information when the plug-in is debugging. */
    public void debug(String message)
    {
        if (isDebugging())
        {
            logger().info(message);
        }
    }
}
