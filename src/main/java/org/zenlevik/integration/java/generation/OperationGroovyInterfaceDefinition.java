/*
 * Defines the Groovy interface artifact for a service operation. When the operation's resource
 * exists, it is filed under "web" if the indexed parent is a web controller and under "service"
 * for any other parent; the superclass decides when there is no resource or no parent. The
 * artifact is kept only while the operation has at least one Groovy action.
 */
package org.zenlevik.integration.java.generation;

import java.util.Collections;
import java.util.List;

import org.zenlevik.core.generation.IArtifactBuildItem;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.registry.ZenlevikType;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;

/**
 * OperationGroovyInterfaceDefinition
 *
 */
public class OperationGroovyInterfaceDefinition extends ActionArtifactDefinition {

	/**
	 * {@inheritDoc}
	 * @see org.zenlevik.core.generation.ArtifactDefinition#getCategories(java.lang.Object)
	 */
	public List<String> getCategories(Object model) {
        ICoreReference coreReference = getContext().getCoreReferenceFromModel(model);
        
        if (coreReference.resourceExists()) {
            ICoreReference parent = coreReference.getIndexedParent();
            
            if (parent != null) {
                ZenlevikType parentType = parent.getType();
                
                if (parentType.equals(CommonZenlevikTypes.WEBCONTROLLER)) {
                    return Collections.singletonList("web"); //$NON-NLS-1$
                } else {
                    return Collections.singletonList("service"); //$NON-NLS-1$
                }
            }
        }
        
        return super.getCategories(model);
	}

	public boolean isRemove(IArtifactBuildItem buildItem) {
		Object model = buildItem.getModel();
		
		if (buildItem.isRemove()) {
			return true;
		}
		ZenlevikServiceOperation operation = (ZenlevikServiceOperation)getContext().getCoreFromModel(model);
		
		try {
			// Two plain actions and no Groovy one fall through to true, which removes the
			// interface. An error while listing actions also ends in removal after its stack trace
			// is printed.
			for (Action action : operation.getActions()) {
				if (action.isGroovy()) {
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
