// Stand-in for the Zenlevik core's project initialization: what the new-project wizard hands to the delegates.
package org.zenlevik.core.generation.initializer;

import java.util.Collection;

import org.eclipse.core.resources.IProject;
import org.zenlevik.core.generation.specs.ArtifactCategory;

public interface IProjectInitializationData
{
    /** A value the wizard collected, e.g. "GENERATION_SPECIFICATIONS", "NATURE_IDS"; null if not set. */
    Object getInitializationValue(String key);

    IProject getProject();

    /** The categories the project is initialized for. */
    Collection<ArtifactCategory> getCategories();

    String[] getArtifacetSetIds();
}
