package org.zenlevik.integration.java.generation;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.zenlevik.core.ZenlevikCorePlugin;
import org.zenlevik.core.generation.IArtifactBuildItem;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.registry.ZenlevikType;
import org.zenlevik.core.model.service.Operation;
import org.zenlevik.core.model.variable.VariableDeclaration;

/**
 * OperationResponseBeanInfoArtifactDefinition
 *
 */
public class OperationResponseBeanInfoArtifactDefinition extends JavaBeanInfoArtifactDefinition {

	/**
	 * {@inheritDoc}
	 * @see org.zenlevik.core.generation.ArtifactDefinition#getCategories(java.lang.Object)
	 */
	public List<String> getCategories(Object model) {
        ICoreReference parent = getContext().getCoreReferenceFromModel(model).getIndexedParent();
        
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
     * {@inheritDoc}
     * @see org.zenlevik.integration.java.generation.JavaBeanInfoArtifactDefinition#shouldGenerateBeanInfo(org.zenlevik.core.generation.IArtifactBuildItem)
     */
    public boolean shouldGenerateBeanInfo(IArtifactBuildItem buildItem) {
        Object model = buildItem.getModel();
        try {
            // Unlike the operation definitions, this accepts any Operation, not only a
            // ZenlevikServiceOperation.
            Operation operation = getOperation(model);
            
            if (operation == null) return false;
            
            // Operations with at most one output, or with a request mapping, don't need a BeanInfo class
            if (operation.getOutputs().size() <= 1 || OperationUtils.hasRequestMapping(operation)) {
            	return false;
            }
            
            for (VariableDeclaration output : operation.getOutputs()) {
                if (isUnresolvable(output.getName())) {
                    return true;
                }
            }
       } catch (Exception e) {
            IStatus status = new Status(IStatus.ERROR, "org.zenlevik.core", "Error determining is bean info is needed", e); 
            ZenlevikCorePlugin.logger().log(status);
        }
       
       return false;
    }
    
    /**
     * Utility method to get the Operation core from a model object.
     *
     * @param model the model object.
     * @return the operation.
     */
    public Operation getOperation(Object model) {
        Core core = getContext().getCoreFromModel(model);
        
        if (core instanceof Operation) {
            return (Operation)core;
        }
        
        return null;
    }
}
