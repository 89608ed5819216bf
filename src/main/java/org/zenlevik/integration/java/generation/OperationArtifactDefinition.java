/*
 * Defines a Java artifact generated for a service operation. It files the artifact under "web"
 * when the operation's indexed parent is a web controller and under "service" otherwise, and it
 * decides when the artifact must be removed.
 */
package org.zenlevik.integration.java.generation;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.zenlevik.core.generation.IArtifactBuildItem;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.registry.ZenlevikType;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;

/**
 * OperationArtifactDefinition
 *
 */
public class OperationArtifactDefinition extends JavaArtifactDefinition {

	/**
	 * {@inheritDoc}
	 * @see org.zenlevik.core.generation.ArtifactDefinition#getCategories(java.lang.Object)
	 */
	public List<String> getCategories(Object model) {
		ICoreReference parent = getContext().getCoreReferenceFromModel(model).getIndexedParent();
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
        // Returns null for any core that is not a ZenlevikServiceOperation.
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
    	
    	try {
			// The artifact is dropped when the operation fits in a single generated method, for
			// example an operation with no actions.
			return OperationUtils.canOperationGenerateSingleMethod(operation);
		} catch (CoreException e) {
			// On a CoreException the stack trace is printed and the artifact is kept.
			e.printStackTrace();
		}
    	
    	return false;
    }
}
