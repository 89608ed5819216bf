/*
 * When a data type changes, collects build items for the data types on the far side of its
 * relationships, reached through each relationship's reverse, so those related types are
 * regenerated too. It starts from an empty collection instead of a superclass result, and
 * persistence failures are rethrown unchecked.
 */
package org.zenlevik.integration.java.generation.configuration;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.core.resources.IResource;
import org.zenlevik.core.generation.ArtifactInvalidator;
import org.zenlevik.core.generation.CoreArtifactBuildItem;
import org.zenlevik.core.generation.IArtifactBuildItem;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.Relationship;
import org.zenlevik.core.model.persistence.PersistenceException;

public class DataTypeInvalidator extends ArtifactInvalidator {

    public Collection<IArtifactBuildItem> getObjectsToInvalidate(IArtifactBuildItem model) {
        Collection<IArtifactBuildItem> artifacts = new ArrayList<IArtifactBuildItem>();
        ICoreReference datatypeRef = (ICoreReference) model.getModel();

        // A data type whose resource no longer exists invalidates nothing.
        if (!((IResource) datatypeRef.getAdapter(IResource.class)).exists())
            return artifacts;

        try {
            DataType dataType = (DataType) datatypeRef.dereference();
            for (Relationship relationship : dataType.getRelationships()) {
                IResource resource = null;
                Relationship reverseRelationship = relationship.getReverseRelationship();
                
                // A one-way relationship, or a reverse without a parent data type, contributes
                // nothing.
                if (reverseRelationship != null &&
                		reverseRelationship.getParentDataType() != null) {
                    resource = (IResource) reverseRelationship.getParentDataType().getAdapter(IResource.class);
                }

                // The list keeps duplicates, so a type reached through several relationships gets
                // one item per relationship.
                if (resource != null) {
                    CoreArtifactBuildItem item = CoreArtifactBuildItem.create(resource);
                    artifacts.add(item);
                }
            }

        } catch (PersistenceException e) {
            // Wraps the checked PersistenceException, since the method declares none.
            throw new RuntimeException(e);
        }

        return artifacts;
    }

}
