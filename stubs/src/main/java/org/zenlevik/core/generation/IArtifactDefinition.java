// Stand-in for the Zenlevik core's generation builder: an artifact definition as its users see it.
package org.zenlevik.core.generation;

import org.eclipse.core.resources.IFile;

public interface IArtifactDefinition
{
    String getNamespace(Object model);

    String getDefaultCategory(Object model);

    IFile getDestination(Object model, String category);
}
