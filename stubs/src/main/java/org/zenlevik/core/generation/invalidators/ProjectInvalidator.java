// Stand-in for the Zenlevik core's generation builder: a change rebuilds the model's project core.
package org.zenlevik.core.generation.invalidators;

import java.util.ArrayList;
import java.util.Collection;

import org.zenlevik.core.generation.ArtifactInvalidator;
import org.zenlevik.core.generation.CoreArtifactBuildItem;
import org.zenlevik.core.generation.IArtifactBuildItem;
import org.zenlevik.core.model.ICoreReference;

public class ProjectInvalidator extends ArtifactInvalidator
{
    /** The item of the project core of the item's model (a core reference); the list may be added to. */
    public Collection<IArtifactBuildItem> getObjectsToInvalidate(IArtifactBuildItem item)
    {
        Collection<IArtifactBuildItem> items = new ArrayList<IArtifactBuildItem>();
        ICoreReference reference = (ICoreReference) item.getModel();
        ICoreReference project = reference == null ? null : reference.getProject();
        if (project != null)
        {
            items.add(CoreArtifactBuildItem.create(project.getResource()));
        }
        return items;
    }
}
