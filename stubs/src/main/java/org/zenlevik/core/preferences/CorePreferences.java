// Stand-in for the Zenlevik core's workbench preferences (read through the platform preference service).
package org.zenlevik.core.preferences;

import org.eclipse.core.runtime.Platform;
import org.zenlevik.core.ZenlevikCorePlugin;

public class CorePreferences
{
    public static final CorePreferences INSTANCE = new CorePreferences();

    public boolean getBoolean(String key, boolean defaultValue)
    {
        return Platform.getPreferencesService().getBoolean(ZenlevikCorePlugin.PLUGIN_ID, key, defaultValue, null);
    }
}
