/*
 * Marks the step method currently being generated, in the selected Action's generation model, as
 * one that must generate a return statement. The tag writes no output itself.
 */
package org.zenlevik.integration.java.generation.tags.methods;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.integration.java.generation.genmodel.ActionGenModel;
import org.zenlevik.integration.java.generation.genmodel.ActionGenModelUtils;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

public class ReturnRequiredTag extends JavaEmitterTag {

    public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException
    {
        // Retrieve the Action
        IZenlevikElement element = this.getElementFromXPath(this.getAttribute("select"), context);

        // Selections that are not an Action, including null, are ignored. The step method name is
        // read from the context at the moment the tag runs.
        if (element instanceof Action) {
            ActionGenModel agModel = ActionGenModelUtils.getActionGenModel((Action)element);
            agModel.stepMethodShouldGenerateReturn(ActionGenModelUtils.getCurrentStepMethodName(context));
        }
    }
}
