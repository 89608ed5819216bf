/*
 * Limits this Java artifact definition to build items whose model resolves to a container that
 * ModelUtils identifies as the web data folder.
 */
package org.zenlevik.integration.java.generation.configuration;

import org.zenlevik.core.generation.IArtifactBuildItem;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.util.ModelUtils;
import org.zenlevik.integration.java.generation.JavaArtifactDefinition;

/**
 * Artifact definition that is only interested in the web data folder
 */
public class WebFolderArtifactDefinition extends JavaArtifactDefinition {

    @Override
    public boolean isInterestedIn(IArtifactBuildItem buildItem) {
        Object model = buildItem.getModel();
        ICoreReference reference = getContext().getCoreReferenceFromModel(model);
        // Non-container references skip the folder check and are always rejected below.
        if (reference.isContainer())
        {
            return ModelUtils.isWebDataFolder(reference);
        }
        return false;
    }
    
    
}
