package org.zenlevik.integration.java.generation.configuration;

import java.util.Collection;
import java.util.Collections;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.QualifiedName;
import org.zenlevik.core.generation.ArtifactInvalidator;
import org.zenlevik.core.generation.CollectionPropertyGenerationModel;
import org.zenlevik.core.generation.IArtifactBuildItem;
import org.zenlevik.integration.java.generation.util.CollectionTypeUtils;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;

/**
 * Artifact invalidator for the project to ensure that all the files will be
 * generated if the collection preferences change in the project properties
 * or in the perspective settings page.
 */
public class ProjectArtifactInvalidator extends ArtifactInvalidator {
    
    /**
     * Name of the project persistent property that holds the collection type the project was last
     * generated with.
     */
    private static final String RELATIONSHIP_COLLECTION_TYPE_KEY = "relationshipCollectionType";
    /**
     * Stored and compared in place of a type pair when the gen model uses the default collection
     * type.
     */
    private static final String DEFAULT = "DEFAULT";

    /**
     * The artifact builder will call this method to see if any other models should be rebuilt.
     * Return any artifacts that need to be invalidated due to changes in the model
     */
    @Override
    public Collection<IArtifactBuildItem> getObjectsToInvalidate(IArtifactBuildItem model)
    {
        // The cast sits outside the try, so a model that is not an ICoreReference throws to the
        // caller instead of being printed.
        ICoreReference coreReference = (ICoreReference) model.getModel();
        
        boolean persist = false;
        boolean fullBuild = false;
        
        try {
            //Check if we are a project
            if ( coreReference.getType().equals(CommonZenlevikTypes.PROJECT) )
            {
                //Get the project and check if the persisted collection type key exists
                Project zenlevikProject = (Project) coreReference.dereference();
                IProject project = model.getResource().getProject();
                QualifiedName collectionTypeKey = new QualifiedName("http://www.skywaysoftware.com", RELATIONSHIP_COLLECTION_TYPE_KEY);
                String collectionType = project.getPersistentProperty(collectionTypeKey);
                //Get the current collection type as a string to compare with the persisted value
                String genModelCollectionType = getCollectionTypeAsString(CollectionTypeUtils.getGenModel(zenlevikProject));
                
                //If we haven't persisted anything assume the default collection type and persist the current one
                if ( StringUtils.isBlank(collectionType))
                {
                    // A project with nothing recorded counts as DEFAULT, so it gets a full build
                    // only when its current setting is non-default. The value is still written so
                    // later runs have something to compare against.
                    collectionType = DEFAULT;
                    persist = true;
                }
                
                //Determine if we need to perform a full build of the project based on the 
                //persisted and the current collection type
                fullBuild = ( !genModelCollectionType.equals(collectionType) );
                    
                //If we need to perform a full build or a persist make sure we set the property
                if ( persist || fullBuild )
                {
                    // Written before the rebuild is returned, so the next call compares against
                    // the new value and does not ask for the full build again.
                    project.setPersistentProperty(collectionTypeKey, genModelCollectionType);
                }
                
                //Finally perform the full project build if required
                if ( fullBuild )
                    return super.getAllObjectsForProject(model);
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        
        return Collections.emptyList();
    }

    private String getCollectionTypeAsString(CollectionPropertyGenerationModel genModel) {
        // Default settings collapse to DEFAULT so they compare equal to a project with nothing
        // recorded.
        if (CollectionTypeUtils.isDefaultCollectionType(genModel))
            return DEFAULT;
        else
            return getCollectionTypeAsString(genModel.getImplementationRawType(),
                    genModel.getInterfaceRawType());
    }
    
    private String getCollectionTypeAsString(String implementationType, String interfaceType)
    {
        // Produces "implementation:interface", e.g. "java.util.HashSet:java.util.Set"; a null part
        // becomes the text "null".
        return new StringBuilder(String.valueOf(implementationType)).append(":").append(interfaceType).toString();
    }
}
