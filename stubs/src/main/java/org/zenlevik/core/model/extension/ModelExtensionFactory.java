// Stand-in for the Zenlevik core's model extension API: the entry point to the extension manager.
package org.zenlevik.core.model.extension;

public final class ModelExtensionFactory
{
    private static final ModelExtensionManager MANAGER = new ModelExtensionManager();

    private ModelExtensionFactory()
    {
    }

    public static ModelExtensionManager getModelExtensionManager()
    {
        return MANAGER;
    }
}
