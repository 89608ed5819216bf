// Stand-in for the Zenlevik core's project initialization: fills a new project's generation specifications.
package org.zenlevik.core.generation.initializer;

import org.eclipse.core.resources.IProject;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;

public abstract class GenspecInitializer
{
    /** Whether this initializer is the one for the project. */
    public abstract boolean initializes(IProject project);

    public abstract void initializeDefaults(GenerationSpecifications genSpecs);

    public abstract void initializeProjectType(GenerationSpecifications genSpecs);

    public abstract String getId();

    /** The id of the initializer this one replaces, or null. */
    public abstract String getOverridesId();
}
