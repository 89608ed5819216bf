package org.zenlevik.integration.java;

import org.osgi.framework.BundleContext;
import org.zenlevik.core.IZenlevikLogger;
import org.zenlevik.core.ZenlevikPlugin;
import org.zenlevik.core.model.registry.TypeRegistry;
import org.zenlevik.integration.java.generation.specs.SpecsPackage;
import org.zenlevik.integration.java.model.AdaptedJavaResourceFactory;

/**
 * Activator class for the Zenlevik Framework's Java integration extension.
 */
public class ZenlevikJavaIntegrationPlugin extends ZenlevikPlugin
{

    /**
     * Plug-in identifier for Zenlevik's Java integration extension.
     */
    public static final String PLUGIN_ID = "org.zenlevik.integration.java"; //$NON-NLS-1$
    /**
     * Singleton instance of the plugin
     */
    private static ZenlevikJavaIntegrationPlugin plugin;

    /**
     * @return Returns the plugin's singleton instance
     */
    public static ZenlevikJavaIntegrationPlugin getDefault()
    {
        // Returns null until setDefault has been called.
        return plugin;
    }

    /**
     * The cast requires the instance to be a ZenlevikJavaIntegrationPlugin; any other ZenlevikPlugin
     * fails here with a ClassCastException.
     */
    public void setDefault(ZenlevikPlugin instance)
    {
        plugin = (ZenlevikJavaIntegrationPlugin) instance;
    }

    /**
     * @return Returns plugin's Java integration log
     */
    static public IZenlevikLogger logger()
    {
        return getLogger(PLUGIN_ID);
    }

    /**
     * This method is called upon plug-in activation. Registers the core
     * resource factory adapters and this plugin's EPackages.
     * 
     * @param context - The plugin's startup context
     * @throws Exception an exception occurred while initializing the plugin
     */
    @Override
    public void start(BundleContext context) throws Exception
    {
        // The base plugin start runs before this plugin's adapters and EPackage are registered.
        // Keep it first.
        super.start(context);

        // register core resource factory adapters
        mapCoreResourceFactory();

        // register this plugin's EPackages
        TypeRegistry.registerEPackage(SpecsPackage.eINSTANCE);
    }

    /**
     * Registers resource adapters with Zenlevik's Generic Resource Model framework.
     * This is necessary so as to automatically unwrap Core models wrapped in the
     * Generic Resource Model.
     */
    private void mapCoreResourceFactory()
    {
        AdaptedJavaResourceFactory.registerModelAdapters();
    }

}
