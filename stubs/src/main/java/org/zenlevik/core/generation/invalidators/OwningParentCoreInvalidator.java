// Stand-in for the Zenlevik core's generation builder: a change rebuilds the core that owns the model.
package org.zenlevik.core.generation.invalidators;

import java.util.ArrayList;
import java.util.Collection;

import org.zenlevik.core.generation.ArtifactInvalidator;
import org.zenlevik.core.generation.CoreArtifactBuildItem;
import org.zenlevik.core.generation.IArtifactBuildItem;
import org.zenlevik.core.model.ICoreReference;

public class OwningParentCoreInvalidator extends ArtifactInvalidator
{
    /** The item of the indexed parent of the item's model (a core reference); the list may be added to. */
    public Collection<IArtifactBuildItem> getObjectsToInvalidate(IArtifactBuildItem item)
    {
        Collection<IArtifactBuildItem> items = new ArrayList<IArtifactBuildItem>();
        ICoreReference reference = (ICoreReference) item.getModel();
        ICoreReference parent = reference == null ? null : reference.getIndexedParent();
        if (parent != null)
        {
            items.add(CoreArtifactBuildItem.create(parent.getResource()));
        }
        return items;
    }
}
