/*
 * Defines the response class artifact for an operation, filed under "web" or "service" according
 * to its indexed parent. The artifact is removed unless the operation has several outputs and no
 * request mapping.
 */
package org.zenlevik.integration.java.generation;

import java.util.Collections;
import java.util.List;

import org.zenlevik.core.generation.IArtifactBuildItem;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.registry.ZenlevikType;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;

/**
 * OperationResponseArtifactDefinition
 *
 */
public class OperationResponseArtifactDefinition extends JavaArtifactDefinition {
   
    /**
     * {@inheritDoc}
     * @see org.zenlevik.core.generation.ArtifactDefinition#getCategories(java.lang.Object)
     */
    public List<String> getCategories(Object model) {
        ICoreReference parent = getContext().getCoreReferenceFromModel(model).getIndexedParent();
        
        // An operation without an indexed parent belongs to no category.
        if (parent == null) {
            return Collections.emptyList();
        }
        
        ZenlevikType parentType = parent.getType();
		
		if (parentType.equals(CommonZenlevikTypes.WEBCONTROLLER)) {
			return Collections.singletonList("web"); //$NON-NLS-1$
		} else {
			return Collections.singletonList("service"); //$NON-NLS-1$
		}
    }
    
    /**
     * Utility method to get the ZenlevikOperation core from a model object.
     *
     * @param model the model object.
     * @return the operation.
     */
    public ZenlevikServiceOperation getOperation(Object model) {
        // Returns null when the core is not a ZenlevikServiceOperation.
        Core core = getContext().getCoreFromModel(model);
        
        if (core instanceof ZenlevikServiceOperation) {
            return (ZenlevikServiceOperation)core;
        }
        
        return null;
    }
    
    public boolean isRemove(IArtifactBuildItem buildItem) {
    	Object model = buildItem.getModel();
        ZenlevikServiceOperation operation = null;
    	
    	if (super.isRemove(buildItem)) {
    		return true;
    	}
    	
    	operation = getOperation(model);
    	
    	// A response class is needed only for two or more outputs without a mapping. One output
    	// returns true, while three outputs and no mapping in the parent controller return false.
    	return (operation.getOutputs().size() <= 1 || OperationUtils.hasRequestMapping(operation));
    }
}
