/*
 * XPath function that builds a result variable name from the step method enclosing the current JET
 * position. It returns the method name plus Result, or myResult when no enclosing method is found
 * or the first argument yields no Action.
 */
package org.zenlevik.integration.java.generation.xpath;

import java.util.List;

import org.eclipse.jet.JET2Context;
import org.zenlevik.core.generation.ArtifactBuilderContext;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.integration.java.generation.genmodel.ActionGenModelUtils;

public class GetReturnResultNameFunction extends AbstractXPathFunction
{
	public Object evaluate(List args)
	{
		Action action = ActionGenModelUtils.getActionFromJetVariable(getArgument(args, 0));
		String result = "myResult";
		if (action != null)
		{
			ActionGenModelUtils.getActionGenModel(action);
			ArtifactBuilderContext context = ActionGenModelUtils.getArtifactBuilderContext();
			JET2Context jetContext = (JET2Context)context.get("jetContext");
			String stepMethodName = ActionGenModelUtils.getEnclosingStepMethodName(jetContext);
			if (stepMethodName == null)
				stepMethodName = "my";
			// For example, an enclosing method named validateOrder yields validateOrderResult.
			result = stepMethodName + "Result";
		}
		return result;
	}
}
