package org.zenlevik.integration.java.generation;

import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.zenlevik.core.ZenlevikCorePlugin;
import org.zenlevik.core.generation.IArtifactBuildItem;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.data.NamedQuery;
import org.zenlevik.core.model.persistence.batch.BatchPersistenceProviderUtils;
import org.zenlevik.core.model.variable.VariableDeclaration;

/**
 * Only if the NamedQuery has more than one output. No need to create a
 * holder for a single query result.
 */
public class QueryResultBeanInfoArtifactDefinition extends JavaBeanInfoArtifactDefinition{

	@Override
	public boolean shouldGenerateBeanInfo(IArtifactBuildItem buildItem) {
		// Always generate a missing artifact, unless running in memory mode
		if (!buildItem.getResource().exists() && !BatchPersistenceProviderUtils.isInMemoryMode()) {
			return true;
		}
		Object model = buildItem.getModel();
		try {
			Core core = getContext().getCoreFromModel(model);
			if (core instanceof NamedQuery) {
				NamedQuery query = (NamedQuery) core;
				// no need to create holder bean since it just wraps one result
				if (query.getOutputs().size() > 1) {
					for (Iterator it = query.getOutputs().iterator(); it.hasNext(); ) {
						VariableDeclaration output = (VariableDeclaration) it.next();
						if (isUnresolvable(output.getName())) {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR, "org.zenlevik.core", "Error determining if bean info is needed", e);
			ZenlevikCorePlugin.logger().log(status);
		}		
		return false;
	}
	
}
