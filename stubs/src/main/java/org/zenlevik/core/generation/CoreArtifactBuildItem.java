// Stand-in for the Zenlevik core's generation builder: a build item for a workspace resource.
package org.zenlevik.core.generation;

import java.util.Collection;
import java.util.HashSet;

import org.eclipse.core.resources.IResource;
import org.zenlevik.core.model.persistence.ReferenceAdapterUtils;

public class CoreArtifactBuildItem implements IArtifactBuildItem
{
    private final IResource resource;

    private final Collection<String> categoryIdsForBuild = new HashSet<String>();

    private CoreArtifactBuildItem(IResource resource)
    {
        this.resource = resource;
    }

    public static CoreArtifactBuildItem create(IResource resource)
    {
        return new CoreArtifactBuildItem(resource);
    }

    /** The categories to build the item for; empty means all. */
    public Collection<String> getCategoryIdsForBuild()
    {
        return categoryIdsForBuild;
    }

    /** An item whose resource is gone removes its artifacts. */
    public boolean isRemove()
    {
        return !resource.exists();
    }

    /** The core reference of the resource. */
    public Object getModel()
    {
        return ReferenceAdapterUtils.getKey(resource);
    }

    public IResource getResource()
    {
        return resource;
    }
}
