// Stand-in for the Zenlevik core's artifact builder: the engine that generates a project's artifacts (plain: generates nothing itself).
package org.zenlevik.core.generation;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public class ArtifactBuilder
{
    private static ArtifactBuilder runningInstance;

    private final ArtifactBuilderContext context;

    public ArtifactBuilder(ArtifactBuilderContext context)
    {
        this.context = context;
    }

    /** The builder whose build is under way, or null. */
    public static synchronized ArtifactBuilder getRunningInstance()
    {
        return runningInstance;
    }

    public ArtifactBuilderContext getContext()
    {
        return context;
    }

    /** Builds the resources: this builder is the running instance while generate runs. */
    public void build(IResource[] resources) throws CoreException
    {
        ArtifactBuilder previous;
        synchronized (ArtifactBuilder.class)
        {
            previous = runningInstance;
            runningInstance = this;
        }
        try
        {
            generate(resources);
        }
        finally
        {
            synchronized (ArtifactBuilder.class)
            {
                runningInstance = previous;
            }
        }
    }

    /** Runs the templates for the resources: the engine's part, which a host may supply; the stand-in runs none. */
    protected void generate(IResource[] resources) throws CoreException
    {
    }
}
