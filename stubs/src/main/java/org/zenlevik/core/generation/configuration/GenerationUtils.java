// Stand-in for the Zenlevik core's generation configuration: lookups of artifact sets, dependency managers and project mappings.
package org.zenlevik.core.generation.configuration;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.zenlevik.core.generation.initializer.ProjectDependencyManager;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.extension.ModelExtensionFactory;
import org.zenlevik.core.model.util.ModelUtils;
import org.zenlevik.integration.java.generation.configuration.ConfigurableGenerationContext;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;

public final class GenerationUtils
{
    private static final List<ProjectDependencyManager> DEPENDENCY_MANAGERS = new ArrayList<ProjectDependencyManager>();

    private GenerationUtils()
    {
    }

    /** Host: adds a dependency manager (the IDE reads them from its extension registry). */
    public static void registerDependencyManager(ProjectDependencyManager manager)
    {
        synchronized (DEPENDENCY_MANAGERS)
        {
            DEPENDENCY_MANAGERS.add(manager);
        }
    }

    /** The first registered manager that manages the project, or null. */
    public static ProjectDependencyManager getDependencyManager(IProject project)
    {
        synchronized (DEPENDENCY_MANAGERS)
        {
            for (ProjectDependencyManager manager : DEPENDENCY_MANAGERS)
            {
                if (manager.manages(project))
                {
                    return manager;
                }
            }
        }
        return null;
    }

    /** The first of the ids that names a registered artifact set, or null. */
    public static CoreArtifactSet getArtifactSet(String[] artifactSetIds)
    {
        for (String id : artifactSetIds)
        {
            try
            {
                return CoreArtifactSet.getArtifactSet(id);
            }
            catch (CoreException e)
            {
                // not registered: try the next id
            }
        }
        return null;
    }

    public static GenerationSpecifications getGenerationSpecifications(Project project)
    {
        return ModelExtensionFactory.getModelExtensionManager().getCoreExtensionByType(project,
            GenerationSpecifications.class);
    }

    /** The project that the project's generation specifications map the category to. */
    public static IProject getProjectForCategory(Project project, String category)
    {
        ConfigurableGenerationContext context = new ConfigurableGenerationContext(ModelUtils.getIProject(project));
        context.setSpecifications(getGenerationSpecifications(project));
        return context.getIProjectforCategory(category);
    }
}
