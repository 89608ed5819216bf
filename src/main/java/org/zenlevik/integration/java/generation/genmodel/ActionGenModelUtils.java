package org.zenlevik.integration.java.generation.genmodel;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.xpath.NodeSet;
import org.zenlevik.core.generation.ArtifactBuilder;
import org.zenlevik.core.generation.ArtifactBuilderContext;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.action.step.Step;
import org.zenlevik.core.model.service.Operation;
import org.zenlevik.integration.java.generation.OperationUtils;

/**
 * Helpers that share one ActionGenModel per action across the templates of a running build.
 */
public class ActionGenModelUtils {
    
    /** The variable name used to store the step method name used as part of tracking the step method context */
    public static final String STEP_METHOD_DECLARATION_VARIABLE_NAME = "stepMethodDeclaration";
    /** The variable name used to store the map of actions to their respective ActionGenModel used as part of tracking the step method context */
    public static final String ACTION_GEN_MODEL_MAP_VARIABLE_NAME = "actionGenModelMap";
    
    /**
     * Get the generation context from the artifact builder, if not present return null
     * @return
     */
    public static ArtifactBuilderContext getArtifactBuilderContext()
    {
        // Null when no ArtifactBuilder is running.
        ArtifactBuilderContext result = null;
        ArtifactBuilder builder = ArtifactBuilder.getRunningInstance();
        if ( builder != null )
        {
            result = builder.getContext();
        }
        return result;
    }
    
    /**
     * Retrieve an ActionGenModel instance for the given Step element
     * @param step
     * @return
     */
    public static ActionGenModel getActionGenModel(Step step)
    {
        return getActionGenModel(step.getParentAction());
    }

    /**
     * Retrieve an ActionGenModel instance for the given Action element
     * @param action
     * @return
     */
    @SuppressWarnings("unchecked")
    public static ActionGenModel getActionGenModel(Action action)
    {
        // Returns null outside a build or for a null action, so callers must handle null.
        ActionGenModel actionGenModel = null;
        
        //Get the artifact builder context, which is only present while a build is running
        ArtifactBuilderContext builderContext = getArtifactBuilderContext();
        if ( builderContext != null && action != null )
        {
            //Get the current action gen model map
            Map<Action,ActionGenModel> actionGenModelMap =
                (Map<Action,ActionGenModel>) builderContext.get(ACTION_GEN_MODEL_MAP_VARIABLE_NAME);

            // The map is stored in the builder context, so models are shared only among templates
            // using that same context.
            if ( actionGenModelMap == null )
            {
                //If the map doesn't exist yet, add it
                actionGenModelMap = new HashMap<Action,ActionGenModel>();
                builderContext.put(ACTION_GEN_MODEL_MAP_VARIABLE_NAME,actionGenModelMap);
            }

            //Check whether we have already generated an action gen model for the action
            actionGenModel = actionGenModelMap.get(action);
            // Reusing the instance keeps the cached step traversal and return flags consistent
            // between templates generating the same action.
            if ( actionGenModel == null )
            {
                //We haven't seen this action before, create one and put it in the map
                actionGenModel = new ActionGenModel(action);
                actionGenModelMap.put(action, actionGenModel);
            }
        }
        return actionGenModel;
    }
    
    /**
     * Try to extract an Action from the given variable
     * @param actionVariable value from a JET variable
     * @return non-null Action object if it could be extracted, else null
     */
    public static Action getActionFromJetVariable(Object actionVariable)
    {
        // Accepts an Action directly or the first node of a NodeSet; any other value, including
        // null, yields null. A first node that is not an Action fails the cast.
        Action action = null;
        NodeSet actionNodeSet = null;

        if (actionVariable instanceof Action) {
            action = (Action) actionVariable;
        } else if (actionVariable instanceof NodeSet) {
            actionNodeSet = (NodeSet) actionVariable;
            if (!actionNodeSet.isEmpty()) {
                action = (Action) actionNodeSet.iterator().next();
            }
        }
        
        return action;
    }
    
    /**
     * Get an action from the JET context
     * @param context
     * @return non-null Action object if accessible, else null
     */
    public static Action getAction(JET2Context context)
    {
        Action action = null;
        if (context.hasVariable("action")) {
            Object actionVariable = context.getVariable("action");
            action = ActionGenModelUtils.getActionFromJetVariable(actionVariable);
        }
        return action;
    }
    
    /**
     * Get the current step method name for tracking step method context
     * @param context
     * @return non-null String if set else null
     */
    public static String getCurrentStepMethodName(JET2Context context)
    {
        String stepMethodName = null;
        if (context.hasVariable(STEP_METHOD_DECLARATION_VARIABLE_NAME)) {
            // The variable must hold a String; any other type fails the cast.
            stepMethodName = (String) context.getVariable(STEP_METHOD_DECLARATION_VARIABLE_NAME);
        }
        return stepMethodName;
    }
    
    /**
     * Get the name of the method enclosing the current step: the current step method name
     * if set, otherwise the uncapitalized name of the current operation.
     * @param context
     * @return
     */
    public static String getEnclosingStepMethodName(JET2Context context)
    {
        String stepMethodName = getCurrentStepMethodName(context);
        
        // Falls back to the operation name with its first letter lowercased, e.g. "SaveOrder"
        // becomes "saveOrder"; null if neither is available.
        if ( stepMethodName == null )
        {
            Operation operation = OperationUtils.getCurrentOperation(context);
            if (operation != null) {
                stepMethodName = StringUtils.uncapitalize(operation.getName());
            }
        }
        
        return stepMethodName;
    }
    
}
