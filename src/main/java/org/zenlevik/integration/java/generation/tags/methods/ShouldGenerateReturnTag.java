package org.zenlevik.integration.java.generation.tags.methods;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.integration.java.generation.genmodel.ActionGenModel;
import org.zenlevik.integration.java.generation.genmodel.ActionGenModelUtils;
import org.zenlevik.integration.java.generation.tags.ConditionalTag;

public class ShouldGenerateReturnTag extends ConditionalTag {
    
    public ShouldGenerateReturnTag() {
        super();
    }
    
    /**
    * Called to evaluate the custom condition of this ConditionalTag.
    *
    * @param td - not used.
    * @param context - JET Context
    *
    * @return boolean representing if the current step method should
    *         generate a return statement.
    *
    * @throws JET2TagException - Thrown if the JET tag must abort the processor
    * 	in an unrecoverable manner for a specific tag usage.
    */
    public boolean doEvalCondition(TagInfo td, JET2Context context) throws JET2TagException
    {
    	String stepMethodName = ActionGenModelUtils.getCurrentStepMethodName(context);

        // assume that it should return unless otherwise stated
        boolean shouldGenerateReturn = true;

        // ask the action's generation model, if it has any step methods.
        Action action = ActionGenModelUtils.getAction(context);
        if (action != null) {
            ActionGenModel actionGenModel = ActionGenModelUtils.getActionGenModel(action);
            // Without an action, a generation model or any step methods, the condition stays true.
            // Only when step methods exist does the model decide, per current step method name.
            if (actionGenModel != null && actionGenModel.getMethodSteps().size() > 0) {
                shouldGenerateReturn = actionGenModel.shouldGenerateReturn(stepMethodName);
            }
        }

        return shouldGenerateReturn;
    }
}
