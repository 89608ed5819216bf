/*
 * When a named query changes, adds to the owning-parent artifacts the resource of the data type
 * that QueryUtils links to the query, so that type is regenerated. The query is dereferenced only
 * while its resource still exists. A persistence failure is printed and the artifacts gathered so
 * far are returned.
 */
package org.zenlevik.integration.java.generation.configuration;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.core.resources.IResource;
import org.zenlevik.core.generation.CoreArtifactBuildItem;
import org.zenlevik.core.generation.IArtifactBuildItem;
import org.zenlevik.core.generation.invalidators.OwningParentCoreInvalidator;
import org.zenlevik.integration.java.generation.util.QueryUtils;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.NamedQuery;
import org.zenlevik.core.model.persistence.PersistenceException;

public class NamedQueryInvalidator extends OwningParentCoreInvalidator {

	@Override
	public Collection<IArtifactBuildItem> getObjectsToInvalidate(IArtifactBuildItem model) {
		Collection<IArtifactBuildItem> artifacts = new ArrayList<IArtifactBuildItem>();
		// The superclass is asked before the null check, so it also sees items whose model is
		// null.
		artifacts.addAll(super.getObjectsToInvalidate(model));
		if (model.getModel() == null)
			return artifacts;
		
        try {
        	ICoreReference reference = (ICoreReference) model.getModel();

        	// The reference must have a resource; a deleted query adds nothing beyond the
        	// superclass items.
        	if (reference.getResource().exists()) {
                NamedQuery namedQuery = (NamedQuery) reference.dereference();
                DataType dataType = QueryUtils.getDataTypeForNamedQuery(namedQuery);
                // A query with no linked data type adds no item.
                if (dataType != null) {
                    IResource resource = (IResource) dataType.getAdapter(IResource.class);
                    if (resource != null) {
                        CoreArtifactBuildItem item = CoreArtifactBuildItem.create(resource);
                        artifacts.add(item);
                    }
                }
        	}

        } catch (PersistenceException e) {
            e.printStackTrace();
        }

        return artifacts;
	}

}
