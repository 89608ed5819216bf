package org.zenlevik.integration.java.generation.configuration;

import java.util.ArrayList;
import java.util.Collection;

import org.zenlevik.core.generation.ArtifactInvalidator;
import org.zenlevik.core.generation.CoreArtifactBuildItem;
import org.zenlevik.core.generation.IArtifactBuildItem;
import org.zenlevik.core.model.ICoreReference;

/**
 * Any change to a web controller is answered with a build of its owning project, restricted to the
 * "web" category.
 */
public class WebControllerInvalidator extends ArtifactInvalidator {

    /**
     * The artifact builder will call this method to see if any other models should be rebuilt.
     * Return any artifacts that need to be invalidated due to changes in the model
     */
    @Override
    public Collection<IArtifactBuildItem> getObjectsToInvalidate(IArtifactBuildItem model) {
        // Always exactly one item, for the project resource of the changed element; nothing else
        // is invalidated.
        Collection<IArtifactBuildItem> artifacts = new ArrayList<IArtifactBuildItem>();
        ICoreReference reference = (ICoreReference) model.getModel();
        
        ICoreReference project = reference.getProject();
        CoreArtifactBuildItem buildItem = CoreArtifactBuildItem.create(project.getResource());
        buildItem.getCategoryIdsForBuild().add("web");
        artifacts.add(buildItem);
        
        return artifacts;
    }

}
