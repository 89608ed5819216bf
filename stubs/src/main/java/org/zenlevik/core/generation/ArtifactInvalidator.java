// Stand-in for the Zenlevik core's generation builder: decides which other items a changed item makes the builder rebuild.
package org.zenlevik.core.generation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public abstract class ArtifactInvalidator
{
    public abstract Collection<IArtifactBuildItem> getObjectsToInvalidate(IArtifactBuildItem item);

    /** An item for every file of the item's project, leaving out derived resources and those named with a leading dot. */
    protected Collection<IArtifactBuildItem> getAllObjectsForProject(IArtifactBuildItem item)
    {
        final List<IArtifactBuildItem> items = new ArrayList<IArtifactBuildItem>();
        try
        {
            item.getResource().getProject().accept(resource ->
            {
                if (resource.getType() == IResource.PROJECT)
                {
                    return true;
                }
                if (resource.isDerived() || resource.getName().startsWith("."))
                {
                    return false;
                }
                if (resource.getType() == IResource.FILE)
                {
                    items.add(CoreArtifactBuildItem.create(resource));
                }
                return true;
            });
        }
        catch (CoreException e)
        {
            throw new IllegalStateException(e);
        }
        return items;
    }
}
