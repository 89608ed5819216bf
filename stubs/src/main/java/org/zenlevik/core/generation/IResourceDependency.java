// Stand-in for the Zenlevik core's generation builder: a library that generated code of some categories needs.
package org.zenlevik.core.generation;

import java.net.URL;
import java.util.List;

import org.zenlevik.core.generation.specs.ArtifactCategory;

public interface IResourceDependency
{
    List<ArtifactCategory> getCategories();

    URL getJARLocation();

    URL getJARSourceLocation();

    boolean isBuildOnly();
}
