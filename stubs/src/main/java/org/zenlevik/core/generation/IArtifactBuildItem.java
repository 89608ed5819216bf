// Stand-in for the Zenlevik core's generation builder: one item (a model resource) of a build.
package org.zenlevik.core.generation;

import org.eclipse.core.resources.IResource;

public interface IArtifactBuildItem
{
    boolean isRemove();

    Object getModel();

    IResource getResource();
}
