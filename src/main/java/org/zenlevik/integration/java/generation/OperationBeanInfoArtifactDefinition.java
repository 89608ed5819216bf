/*
 * Decides whether a BeanInfo class is generated for a service operation and files it under "web"
 * or "service" according to the operation's indexed parent. Items marked for removal answer true.
 * Otherwise a BeanInfo is wanted only for operations that need more than one method and that have
 * at least one input, variable or constant whose name isUnresolvable reports.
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
import org.zenlevik.core.model.variable.Constant;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.integration.java.ZenlevikJavaIntegrationPlugin;

/**
 * OperationBeanInfoArtifactDefinition
 *
 */
public class OperationBeanInfoArtifactDefinition extends JavaBeanInfoArtifactDefinition {
	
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
     * {@inheritDoc}
     * @see org.zenlevik.integration.java.generation.JavaBeanInfoArtifactDefinition#shouldGenerateBeanInfo(org.zenlevik.core.generation.IArtifactBuildItem)
     */
    public boolean shouldGenerateBeanInfo(IArtifactBuildItem buildItem) {
        Object model = buildItem.getModel();
        ZenlevikServiceOperation operation = null;
        if (buildItem.isRemove()) {
            return true;
        } 
        
        try {
	        // getOperation returns null for cores that are not service operations, and that case
	        // yields false.
	        operation = getOperation(model);
	        
	        if (operation == null) return false;
	        
	        // Operations with a single method don't need a BeanInfo class
	        if (OperationUtils.canOperationGenerateSingleMethod(operation)) {
	        	return false;
	        }
	        
	        // Inputs, then variables, then constants are scanned, and one unresolvable name
	        // anywhere is enough. For example, an operation with no inputs and one such variable
	        // returns true in the variables loop.
	        for (VariableDeclaration input : operation.getInputs()) {
	            if (isUnresolvable(input.getName())) {
	                return true;
	            }
	        }
	        
	        for (VariableDeclaration variable : operation.getVariables()) {
	            if (isUnresolvable(variable.getName())) {
	                return true;
	            }
	        }
	        
	        for (Constant constant : operation.getConstants()) {
	            if (isUnresolvable(constant.getName())) {
	                return true;
	            }
	        }
        } catch (Exception e) {
            // Any exception, including one from the single-method check, is logged and the answer
            // falls back to false.
            ZenlevikJavaIntegrationPlugin.logger().error("Error determining if bean info is needed", e); //$NON-NLS-1$
        }
        
        return false;
    }
    
    /**
     * Utility method to get the ZenlevikOperation core from a model object.
     *
     * @param model the model object.
     * @return the operation.
     */
    public ZenlevikServiceOperation getOperation(Object model) {
        // Returns null when the model's core is not a ZenlevikServiceOperation.
        Core core = getContext().getCoreFromModel(model);
        
        if (core instanceof ZenlevikServiceOperation) {
            return (ZenlevikServiceOperation)core;
        }
        
        return null;
    }
}
