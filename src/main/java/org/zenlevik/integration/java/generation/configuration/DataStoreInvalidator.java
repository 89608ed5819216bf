/*
 * When a data store changes, adds to the superclass's project-level artifacts the resources of
 * those of its data types that have at least one LOB field. JavaUtils.isLobType judges each field
 * from its type and its collection flag. A store whose file no longer exists gets only the
 * superclass result, and persistence failures are rethrown unchecked.
 */
package org.zenlevik.integration.java.generation.configuration;

import java.util.Collection;

import org.eclipse.core.resources.IResource;
import org.zenlevik.core.generation.CoreArtifactBuildItem;
import org.zenlevik.core.generation.IArtifactBuildItem;
import org.zenlevik.core.generation.invalidators.ProjectInvalidator;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.data.DataStore;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.util.JavaUtils;

public class DataStoreInvalidator extends ProjectInvalidator {

	@Override
	public Collection<IArtifactBuildItem> getObjectsToInvalidate(IArtifactBuildItem model) {
		
		// Items are added straight into the superclass's collection, so it must be modifiable.
		Collection<IArtifactBuildItem> artifacts = super.getObjectsToInvalidate(model);

		ICoreReference dataStoreRef = (ICoreReference) model.getModel();

		// The adapter must yield a resource; a deleted store skips the data type scan.
		if (!((IResource) dataStoreRef.getAdapter(IResource.class)).exists())
		    return artifacts;

        try {
            DataStore dataStore = (DataStore) dataStoreRef.dereference();
            // Invalidate every data type that has at least one LOB field
            for (DataType dataType : dataStore.getDataTypes()) {
                for (Field field : dataType.getFields()) {
                    if (JavaUtils.isLobType(field.getDataType().getType(), field.isCollection())) {
                        IResource resource = (IResource) dataType.getAdapter(IResource.class);
                        if (resource != null) {
                            CoreArtifactBuildItem item = CoreArtifactBuildItem.create(resource);
                            artifacts.add(item);
                        }
                        // One build item per data type is enough, however many LOB fields it has.
                        break;
                    }
                }
            }
        } catch (PersistenceException e) {
            // Wraps the checked PersistenceException, since the overridden method declares none.
            throw new RuntimeException(e);
        }
		return artifacts;
	}

}
