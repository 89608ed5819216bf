// Stand-in for the Zenlevik IDE host: what the core's extension registry would read from the plug-in's
// contributions (artifact set, model extension and type, dependency managers), handed to the core as the host would.
package org.zenlevik.host;

import org.zenlevik.core.generation.configuration.GenerationUtils;
import org.zenlevik.core.generation.initializer.InitializerRegistry;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.core.generation.specs.ArtifactType;
import org.zenlevik.core.model.extension.ModelExtensionFactory;
import org.zenlevik.core.model.registry.TypeRegistry;
import org.zenlevik.integration.java.eclipse.EclipseProjectDependencyManager;
import org.zenlevik.integration.java.eclipse.EclipseProjectGenspecInitializer;
import org.zenlevik.integration.java.generation.configuration.GenerationExtension;
import org.zenlevik.integration.java.generation.configuration.GenerationSpecificationsTypeDescriptor;
import org.zenlevik.integration.java.maven.MavenProjectDependencyManager;
import org.zenlevik.integration.java.maven.MavenProjectGenspecInitializer;
import org.zenlevik.integration.java.project.initialization.ModelCategoryInitializationDelegate;
import org.zenlevik.integration.java.project.initialization.ProjectClasspathInitializationDelegate;

public final class JavaIntegrationHost
{
    public static final String ARTIFACT_SET_ID = "org.zenlevik.integration.java.spring.webfacet"; //$NON-NLS-1$

    private static boolean registered;

    private JavaIntegrationHost()
    {
    }

    /** Registers the plug-in's contributions once per JVM; the Eclipse runtime must be started. */
    public static synchronized void register()
    {
        if (registered)
        {
            return;
        }
        registered = true;
        CoreArtifactSet set = new CoreArtifactSet(ARTIFACT_SET_ID, "${project.name}"); //$NON-NLS-1$
        String[] categories = { "domain", "dao", "service", "web", "model" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        for (int i = 0; i < categories.length; i++)
        {
            set.getCategories().add(new ArtifactCategory(categories[i], categories[i], true, i));
        }
        String[] types = { "config", "assembly", "java", "java.test", "resource", "resource.test", "web.application" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        for (String type : types)
        {
            set.getTypes().add(new ArtifactType(type, type, true));
        }
        CoreArtifactSet.register(set);
        TypeRegistry.register(new GenerationSpecificationsTypeDescriptor());
        ModelExtensionFactory.getModelExtensionManager().registerModelExtension(new GenerationExtension());
        GenerationUtils.registerDependencyManager(new MavenProjectDependencyManager());
        GenerationUtils.registerDependencyManager(new EclipseProjectDependencyManager());
        EclipseProjectGenspecInitializer eclipseInitializer = new EclipseProjectGenspecInitializer();
        eclipseInitializer.setId("org.zenlevik.integration.java.eclipse"); //$NON-NLS-1$
        InitializerRegistry.registerGenspecInitializer(eclipseInitializer);
        MavenProjectGenspecInitializer mavenInitializer = new MavenProjectGenspecInitializer();
        mavenInitializer.setId("org.zenlevik.integration.java.maven"); //$NON-NLS-1$
        InitializerRegistry.registerGenspecInitializer(mavenInitializer);
        InitializerRegistry.registerDelegate(new ProjectClasspathInitializationDelegate());
        InitializerRegistry.registerDelegate(new ModelCategoryInitializationDelegate());
    }
}
