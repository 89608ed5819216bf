/*
 * Static helpers that answer generation questions about an operation by looking at its model and,
 * for web operations, at the ActionMappings, ModelAttributes and InitBinders of the parent
 * WebController. An operation is matched to these entries through ModelUtils.representSameObject,
 * except in the ActionMapping overload of isSingleMappingOperation, which compares core
 * references. An operation whose parent is not a WebController has no mappings, model attribute or
 * init binder here. getCurrentOperation reads the operation a JET template is working on.
 */
package org.zenlevik.integration.java.generation;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.xpath.NodeSet;
import org.zenlevik.core.model.Container;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.service.Operation;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;
import org.zenlevik.core.model.util.ModelUtils;
import org.zenlevik.core.model.web.ActionMapping;
import org.zenlevik.core.model.web.InitBinder;
import org.zenlevik.core.model.web.ModelAttribute;
import org.zenlevik.core.model.web.WebController;
import org.zenlevik.integration.java.generation.genmodel.ActionGenModel;

/**
 * OperationUtils
 *
 */
public class OperationUtils {
	/**
	 * An operation fits in one generated method when it has no actions, or exactly one action that
	 * is not Groovy and whose ActionGenModel yields no method steps. Two or more actions always
	 * give false, as does a single action with three method steps.
	 */
	public static boolean canOperationGenerateSingleMethod(ZenlevikServiceOperation operation) throws CoreException {
		if (operation.getActions().size() == 0) {
			return true;
		}
		else if (operation.getActions().size() == 1) {
			Action action = (Action)operation.getActions().get(0);
			ActionGenModel genModel = new ActionGenModel(action);
			
	    	if (action.isGroovy()) {
	    		return false;
	    	} else if (genModel.getMethodSteps().size() <= 0) {
	    		return true;
	    	}
		}
		
		return false;
	}
    
    /**
     * True only when exactly one mapping in the parent controller points at the operation. Zero
     * mappings, two mappings or a parent that is not a controller give false.
     */
    public static boolean isSingleMappingOperation(Operation operation) throws CoreException{
        int count = 0;
        
        Container parent = operation.getParent();

        if (parent instanceof WebController) {
            WebController controller = (WebController)parent;
            
            for (ActionMapping actionMapping : controller.getActionMappings()) {
            	if (ModelUtils.representSameObject(operation, actionMapping.getOperation())) {
	                count++;
            	}
            }
        }
        
        if (count == 1)
            return true;
        else
            return false;
    }
    
    /**
     * Counts the other mappings of the same controller, skipping this one by reference, whose
     * operation reference equals this mapping's; the mapping is single when none match. A mapping
     * with no operation counts as single.
     */
    public static boolean isSingleMappingOperation(ActionMapping actionMapping) throws CoreException{
        int count = 0;
        
        if(actionMapping.getOperation() != null){
            ICoreReference operationMappingRef = actionMapping.getOperation().getReference();
            WebController webController = (WebController)actionMapping.getRootCore();
            
            for (ActionMapping nextActionMapping : webController.getActionMappings()) {
                if(!nextActionMapping.getReference().equals(actionMapping.getReference())){
                    if(nextActionMapping.getOperation() != null){
                        if(operationMappingRef.equals(nextActionMapping.getOperation().getReference())){
                        	count++;
                        }
                    }
                }
            }
            
            if (count == 0)
            	return true;
            else
            	return false;
        }
        
        return true;
    }
    
    /**
     * Returns the first mapping whose operation represents the same object. It returns null for a
     * null operation, a parent that is not a controller, or no match.
     */
    public static ActionMapping getMappingForOperation(Operation operation) throws PersistenceException {
    	if (operation == null) {
    		return null;
    	}
    	
    	Container parent = operation.getParent();
    	
    	if (parent instanceof WebController) {
    		WebController controller = (WebController)parent;
    		
    		for (ActionMapping mapping : controller.getActionMappings()) {
    			if (ModelUtils.representSameObject(operation, mapping.getOperation())) {
    				return mapping;
    			}
    		}
    	}
    	
    	return null;
    }
    
    /**
     * A PersistenceException while reading mappings is printed and reported as no mapping.
     */
    public static boolean hasRequestMapping(Operation operation) {
        try {
        	if (getMappingForOperation(operation) != null) {
        		return true;
        	} else {
        		return false;
        	}
        } catch (PersistenceException e) {
            e.printStackTrace();
        }
        
        return false;
    }
   
    /**
     * Any output means the nested method returns. Without outputs, it returns only when exactly
     * one mapping uses the operation, and a CoreException leaves the answer false.
     */
    public static boolean shouldReturnFromNestedMethod(Operation operation){
        boolean shouldReturn = false;
        
        if (operation.getOutputs().size() > 0){
            shouldReturn = true;   
        } else{
            try {
                shouldReturn = isSingleMappingOperation(operation);
            } catch (CoreException e) {
                e.printStackTrace();
            }
        }
        
        return shouldReturn;
    }
    
    /**
     * Counts through getRequestMappings, so a parent that is not a controller gives zero.
     */
    public static int getRequestMappingCount(Operation operation) throws PersistenceException{
        return getRequestMappings(operation).size();
    }
    
    /**
     * Collects every matching mapping in the controller's order; the list is empty, never null,
     * when the parent is not a WebController.
     */
    public static List<ActionMapping> getRequestMappings(Operation operation) throws PersistenceException{
        List<ActionMapping> mappings = new ArrayList<ActionMapping>();
        
        Container parent = operation.getParent();
        
        if (parent instanceof WebController) {
            WebController controller = (WebController)parent;
            
            for (ActionMapping mapping : controller.getActionMappings()) {
                if (ModelUtils.representSameObject(operation, mapping.getOperation())) {
                    mappings.add(mapping);
                }
            }
            
            return mappings;
        }
        
        return mappings;
    }
	
	
	/**
	 * Returns the first ModelAttribute bound to the operation, or null.
	 */
	public static ModelAttribute getModelAttributeForOperation(Operation operation) throws PersistenceException{
		Container parent = operation.getParent();
		
		if (parent instanceof WebController) {
			WebController controller = (WebController)parent;
			
			for (ModelAttribute modelAttribute : controller.getModelAttributes()) {
	            if (ModelUtils.representSameObject(operation, modelAttribute.getOperation())) {
					return modelAttribute;
				}
	        }
		}
		
		return null;
	}
	
	/**
	 * Returns the first InitBinder bound to the operation, or null.
	 */
	public static InitBinder getInitBinder(Operation operation) throws PersistenceException{
		Container parent = operation.getParent();
		
		if (parent instanceof WebController) {
			WebController controller = (WebController)parent;
			
			for (InitBinder initBinder : controller.getInitBinders()) {
	            if (ModelUtils.representSameObject(operation, initBinder.getOperation())) {
					return initBinder;
				}
	        }
		}
		
		return null;
	}

    /**
     * Utility method to get the current Operation core from the JET context.
     *
     * @param context the JET context.
     * @return the current operation.
     */
    public static Operation getCurrentOperation(JET2Context context) {
        NodeSet operationNodeSet = null;
        Operation operation = null;
        
        
        // The currentOperation variable may hold an Operation or a NodeSet; for a NodeSet, the
        // first node is cast to Operation. A missing variable, an empty set or any other type
        // gives null.
        if (context.hasVariable("currentOperation")) { //$NON-NLS-1$
            Object operationVariable = context.getVariable("currentOperation"); //$NON-NLS-1$
            
            if (operationVariable instanceof Operation) {
                operation = (Operation)operationVariable;
            } else if (operationVariable instanceof NodeSet) {
                operationNodeSet = (NodeSet)operationVariable;
                
                if (!operationNodeSet.isEmpty()) {
                    operation = (Operation)operationNodeSet.iterator().next();
                }
            }
        }
        
        return operation;
    }
    
}
