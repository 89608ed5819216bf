/*
 * XPath function that asks the Action's generation model whether a return is required for the
 * current step method. That method comes from the JET context stored under jetContext in the
 * artifact builder context. It returns false when the first argument yields no Action.
 */
package org.zenlevik.integration.java.generation.xpath;

import java.util.List;

import org.eclipse.jet.JET2Context;
import org.zenlevik.core.generation.ArtifactBuilderContext;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.integration.java.generation.genmodel.ActionGenModel;
import org.zenlevik.integration.java.generation.genmodel.ActionGenModelUtils;

public class IsReturnRequiredFunction extends AbstractXPathFunction
{
	public Object evaluate(List args)
	{
		Action action = ActionGenModelUtils.getActionFromJetVariable(getArgument(args, 0));
		String stepMethodName = null;
		boolean result = false;
		if (action != null)
		{
			ActionGenModel actionGenModel = ActionGenModelUtils.getActionGenModel(action);
			ArtifactBuilderContext context = ActionGenModelUtils.getArtifactBuilderContext();
			JET2Context jetContext = (JET2Context)context.get("jetContext");
			// This uses the current step method, whereas GetReturnResultNameFunction uses the
			// enclosing one.
			stepMethodName = ActionGenModelUtils.getCurrentStepMethodName(jetContext);
			result = actionGenModel.isReturnRequired(stepMethodName);
		}
		return result;
	}
}
