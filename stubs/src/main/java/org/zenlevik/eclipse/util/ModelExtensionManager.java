// Stand-in for the Zenlevik core's model extension manager (bundle availability check).
package org.zenlevik.eclipse.util;

import org.eclipse.core.runtime.Platform;

public class ModelExtensionManager
{
    /** True when the bundle is installed and resolved, so its classes can be loaded. */
    public static boolean canBundleLoad(String bundleName)
    {
        return Platform.getBundle(bundleName) != null;
    }
}
