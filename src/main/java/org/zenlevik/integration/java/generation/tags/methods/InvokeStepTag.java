package org.zenlevik.integration.java.generation.tags.methods;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.eclipse.jet.transform.TransformContextExtender;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.action.step.Step;
import org.zenlevik.core.step.descriptor.StepDescriptor;
import org.zenlevik.core.step.registry.StepRegistry;
import org.zenlevik.integration.java.generation.configuration.INameFactory;
import org.zenlevik.integration.java.generation.genmodel.ActionGenModel;
import org.zenlevik.integration.java.generation.genmodel.ActionGenModelUtils;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;
import org.zenlevik.integration.java.generation.tags.util.NameManager;

/**
 * Emits a step's code and, depending on the attributes, its following steps, either inline or as
 * calls to separate step methods.
 */
public class InvokeStepTag extends JavaEmitterTag {
    private static final String NL = System.getProperty("line.separator");

    public final static String NESTED_METHOD_INVOCATION_TEMPLATE = "templates/operation/OperationStepMethodInvoker.jet";


    /**
     * Called to perform the action of this Tag.
     * The step is included in a temporary method.
     *
     * @param td - not used.
     * @param context
     * @param out
     * @throws JET2TagException - Thrown if the JET tag must abort the processor
     *                            in an unrecoverable manner for a specific tag usage.
     */
    public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {

        // Retrieve the Step
        IZenlevikElement element = this.getElementFromXPath(getAttribute("select"), context);

        // Get the generation mode
        String generationMode = getAttribute("generationMode");

        // Get the return required attribute.
        String returnRequiredAttribute = getAttribute("returnRequired");
        // Only a case-insensitive "true" requires a return. A missing attribute means false.
        boolean returnRequired = StringUtils.equalsIgnoreCase(returnRequiredAttribute, "true");

        String alias = getAttribute("alias");
        // The select must yield a Step, or the cast fails.
        Step step = (Step) element;

        // An alias includes only the aliased template for this step. Step method handling and next
        // steps are skipped.
        if (!StringUtils.isBlank(alias))
            doInclude(step, alias, context, out);
        else if (generationMode != null && generationMode.equals("method")) {

            // check if this method can return
            checkNeverReturns(context, step);

            // Generate the step
            doInclude(step, null, context, out);

            // Generate the next steps
            generateNextSteps(step, context, out, returnRequired);

        } else
            generateStep(step, context, out, returnRequired);

    }

    public void checkNeverReturns(JET2Context context, Step step)
    {
        // check if the step descriptor is marked to never return
        StepDescriptor stepDescriptor = getStepDescriptor(step);
        // The step must have a registered descriptor. A never-returning step marks the current
        // step method in the action's generation model.
        if (stepDescriptor.getGenerationDescriptor().neverReturns())
        {
            ActionGenModel agm = ActionGenModelUtils.getActionGenModel(step);
            agm.setNeverReturn(ActionGenModelUtils.getCurrentStepMethodName(context));
        }
    }

    public void generateStep(Step step, JET2Context context 	, JET2Writer out, boolean returnRequired) throws JET2TagException
    {
        // Generate a step method name for this step
        String stepMethodName = getStepMethodName(step, context);

        // A step that has its own method is emitted only as a call through the invocation
        // template. Its body and next steps are not generated here.
        if(isMethodGenerationStep(step, context))
        {
            if (returnRequired) {
                ActionGenModel agm = ActionGenModelUtils.getActionGenModel(step);
                agm.setReturnRequired(ActionGenModelUtils.getCurrentStepMethodName(context));
            }

            // Write the Step Invocation code statement into the file.
            executeStepInvocationTemplate(step, context, out);
        }
        else
        {
            // Inline steps pass the step method name to their template through "stepMethod".
            context.setVariable("stepMethod", stepMethodName);

            // Generate the step code inline.
            doInclude(step, null, context, out);
            // Two line separators leave a blank line between consecutive inline steps.
            out.write(NL);
            out.write(NL);

            // Generate the next steps
            generateNextSteps(step, context, out, returnRequired);
        }
    }

    private void generateNextSteps(Step step, JET2Context context, JET2Writer out, boolean returnRequired)
    {
        // A step with no successors ends its step method, so that method is marked to generate a
        // return; without an action generation model there is nothing to mark.
        if (step.getNextSteps().size() == 0) {
            ActionGenModel agm = ActionGenModelUtils.getActionGenModel(step);
            if (agm != null)
                agm.stepMethodShouldGenerateReturn(ActionGenModelUtils.getCurrentStepMethodName(context));
        }

        // Generate the next steps
        if (getStepDescriptor(step).getGenerationDescriptor().isGenerateNextSteps()) {
            // Next steps are generated depth-first by recursion, and each inherits the caller's
            // returnRequired flag.
            for (Step childStep : step.getNextSteps()) {
                generateStep(childStep, context, out, returnRequired);
            }
        }
    }

    /**
     * Overridable method that returns a step method name for the step.
     */
    public String getStepMethodName(Step step, JET2Context context)
    {
        // Names are drawn against the step method name storage kept in the context.
        INameFactory nameFactory = new StepMethodNameGenerator(NameManager.getStepMethodNameStorage(context));
        String declarationName = null;
        if (nameFactory != null) {
            declarationName = nameFactory.getName(step, false, false);
        }
        else {
            declarationName = step.getName();
        }

        return declarationName;
    }

    /**
     * Performs an include of the template file for the given Zenlevik step.
     * @param step is the step for which the include will be performed.
     * @param alias is the context (generation target)
     * @param context is the current context
     * @param out is the stream writer.
     */
    public void doInclude(Step step, String alias, JET2Context context, JET2Writer out) {
        // save any previous step variable. It may be related to a previous step method
        Map<String, Object> savedVariables = new HashMap<String, Object>();
        // The variables are snapshotted only when a step variable already exists. Otherwise the
        // saved map stays empty.
        if (context.hasVariable("step")) {
            savedVariables = context.getVariables();
        }
        try {
            // replace the step variable
            context.setVariable("step", step);

            TransformContextExtender tce = new TransformContextExtender(context);
            if (StringUtils.isBlank(alias)) {
                tce.execute(step.getDescriptorId(), false, out);
            } else {
                // Alias-specific templates are looked up as "<descriptorId>|<alias>".
                tce.execute(step.getDescriptorId() + "|" + alias, false, out);
            }
        } finally {
            // restore the saved variables
            // keep the value of 'declareVar_toSearch' variable stored before restoring, as it may have changed
            // in the meantime, so this has to be the last thing restored.
            Object toSearch = context.getVariable("declareVar_toSearch");
            context.restoreVariables(savedVariables);
            context.setVariable("declareVar_toSearch", toSearch);
        }
    }

    public void executeStepInvocationTemplate(Step step, JET2Context context, JET2Writer out) {
        // save any previous step variable. It may be related to a previous step method
        Map<String, Object> savedVariables = new HashMap<String, Object>();
        if (context.hasVariable("step")) {
            savedVariables = context.getVariables();
        }
        try {
            // replace the step variable
            context.setVariable("step", step);

            TransformContextExtender tce = new TransformContextExtender(context);

            // This template writes a call to the step's method instead of the step's own code.
            tce.execute(NESTED_METHOD_INVOCATION_TEMPLATE, false, out);
        } finally {
            // restore the saved variables
            context.restoreVariables(savedVariables);
        }
    }

    public StepDescriptor getStepDescriptor(Step step) {
        return StepRegistry.getSystemInstance().getStepDescriptor(step);
    }

    public boolean isMethodGenerationStep(Step step, JET2Context context) {
        ActionGenModel agm = ActionGenModelUtils.getActionGenModel(step);
        // Steps without an action generation model are always inlined.
        return agm != null ? agm.isStepMethod(step) : false;

    }
}
