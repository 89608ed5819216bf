// Stand-in for the Zenlevik core's generation facet: a project's generation context and builder, and the registry of them.
package org.zenlevik.core.generation.extension;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.zenlevik.core.generation.ArtifactBuilder;
import org.zenlevik.core.generation.ArtifactBuilderContext;
import org.zenlevik.core.generation.IGenerationContext;

public class ZenlevikGeneration
{
    private static final Map<IProject, ZenlevikGeneration> GENERATIONS = new HashMap<IProject, ZenlevikGeneration>();

    private final IGenerationContext generationContext;

    private final ArtifactBuilder builder;

    private ZenlevikGeneration(IGenerationContext generationContext)
    {
        this.generationContext = generationContext;
        this.builder = new ArtifactBuilder(new ArtifactBuilderContext(generationContext));
    }

    /** Host: turns generation on for the project with the context (the IDE does so when it sets up a modeling project). */
    public static ZenlevikGeneration register(IProject project, IGenerationContext generationContext)
    {
        ZenlevikGeneration generation = new ZenlevikGeneration(generationContext);
        synchronized (GENERATIONS)
        {
            GENERATIONS.put(project, generation);
        }
        return generation;
    }

    public static ZenlevikGeneration getGeneration(IProject project) throws CoreException
    {
        ZenlevikGeneration generation;
        synchronized (GENERATIONS)
        {
            generation = GENERATIONS.get(project);
        }
        if (generation == null)
        {
            throw new CoreException(new Status(IStatus.ERROR, "org.zenlevik.core",
                "Project " + project.getName() + " has no generation"));
        }
        return generation;
    }

    public IGenerationContext getGenerationContext()
    {
        return generationContext;
    }

    public ArtifactBuilder getBuilder()
    {
        return builder;
    }
}
