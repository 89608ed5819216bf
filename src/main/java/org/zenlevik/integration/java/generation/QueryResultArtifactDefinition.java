package org.zenlevik.integration.java.generation;

import org.zenlevik.core.generation.IArtifactBuildItem;
import org.zenlevik.core.model.data.NamedQuery;
import org.zenlevik.core.model.persistence.batch.BatchPersistenceProviderUtils;

/**
 * Interested only if the NamedQuery has more than one output. No need to
 * create a holder for a single query result.
 */
public class QueryResultArtifactDefinition extends JavaArtifactDefinition {

	public boolean isInterestedIn(IArtifactBuildItem buildItem) {
		// Always generate a missing artifact, unless running in memory mode
		if (!buildItem.getResource().exists() && !BatchPersistenceProviderUtils.isInMemoryMode()) {
			return true;
		}		
		Object model = buildItem.getModel();
		// The cast assumes the model's core is a NamedQuery; any other core type throws
		// ClassCastException here.
		NamedQuery query = (NamedQuery) getContext().getCoreFromModel(model);
		if (query.getOutputs().size() > 1) {
			return true;
		}
		return false;
	}

}
