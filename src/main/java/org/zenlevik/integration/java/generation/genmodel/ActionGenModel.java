package org.zenlevik.integration.java.generation.genmodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.zenlevik.core.ZenlevikSettings;
import org.zenlevik.core.generation.IGenModel;
import org.zenlevik.core.model.Language;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.action.step.ContainerStep;
import org.zenlevik.core.model.action.step.Step;
import org.zenlevik.core.model.util.ModelUtils;

/**
 * Per-action generation state built lazily: the step traversal, step count and threshold are each
 * computed once and cached for the life of the instance.
 */
public class ActionGenModel implements IGenModel {

    /**
     * -1 disables the threshold, so isStepThresholdExceeded is false whatever the step count.
     */
    private static int DEFAULT_STEP_THRESHOLD = -1;

    private Map<String,StepMethodContext> stepMethodContexts = new HashMap<String,StepMethodContext>();
    private List<Step> methodSteps = new ArrayList<Step>();
    private List<Step> groovySteps = new ArrayList<Step>();
    private List<Step> orderedSteps;
    private Boolean stepThresholdExceeded;
    private Integer stepThreshold;
    private Integer stepCount;
    private boolean methodStepsGenerated = false;
    
    private final Action action;

    public ActionGenModel(Action action)
    {
        this.action = action;
    }
    
    public Action getAction()
    {
        return action;
    }
    
    /**
     * The traversal runs only on the first call and also fills groovySteps and methodSteps, which
     * is why the other getters call this first.
     */
    public List<Step> getOrderedSteps()
    {
        //Check to see whether the list has already been initialized
        if ( orderedSteps == null )
        {
            orderedSteps = new ArrayList<Step>();
            //If we have a start step then it is worth the traversal
            if ( getAction().getStartStep() != null )
            {
                addOrderedStep(orderedSteps,new HashSet<String>(),getAction().getStartStep());
            }
        }
        return orderedSteps;
    }

    public List<Step> getGroovySteps() {
        getOrderedSteps();
        
        return groovySteps;
    }
    
    public List<Step> getMethodSteps() {
        // Past the threshold every ordered step is treated as a method step.
        if (isStepThresholdExceeded()) {
            return getOrderedSteps();
        } else {
            getOrderedSteps();
            return methodSteps;
        }
    }
    
    /**
     * Depth-first walk: a step is appended before its container children, which come before its
     * next steps. Step ids, not instances, decide whether a step was already seen.
     */
    private void addOrderedStep(List<Step> steps, Set<String> visited, Step step)
    {
    	//Null steps are of course out.
        if ( step == null )
            return;
        //Check if we have already seen this step, which prevents infinite loops from occuring
        if ( visited.contains(step.getId()) )
        {
            // A step reached again by another path is recorded as a method step once per extra
            // path, so methodSteps can hold duplicates.
            methodSteps.add(step);
            return;
        }            
        //Add the id to the visited list to prevent adding more than once
        visited.add(step.getId());
        
        //Add to names if we're a groovy step
        if (step.getLanguage().equals(Language.GROOVY)) {
            groovySteps.add(step);
        }
        
        //Add method steps, if necessary
        if (ModelUtils.isMethodGenerationStep(step)) {
            // A step can be in both groovySteps and methodSteps.
            methodSteps.add(step);
        }
        
        //Now add the step to order at the next position
        steps.add(step);
        ContainerStep containerStep = null;
        //If we're a container step all the children need to be before us
        if ( step instanceof ContainerStep )
        {
            containerStep = (ContainerStep) step;
            if ( containerStep.getStartStep() != null )
                addOrderedStep(steps,visited,containerStep.getStartStep());
        }
        //Go through all the next steps in order
        for ( Step nextStep : step.getNextSteps() )
        {
            addOrderedStep(steps,visited,nextStep);
        }
    }

    public boolean isStepMethod(Step step) {
        boolean result;
        
        if (isStepThresholdExceeded()) {
            result = true;
        } else {
            result = getMethodSteps().contains(step);
        }
        
        return result;
    }
    
    public boolean isStepThresholdExceeded() {
        if (stepThresholdExceeded == null) {
            // Example: threshold 50, 60 ordered steps and 5 method-step entries give a count of
            // 55, so it is exceeded. The result is cached, so later setting changes are not seen.
            stepThresholdExceeded = (getStepThreshold() == -1) ? false : 
                (getStepCount() > getStepThreshold());
        }
        
        return stepThresholdExceeded;
    }

    public int getStepCount() {
        if (stepCount == null) {
            // Ordered steps minus method-step entries; duplicate entries lower the count further.
            stepCount = getOrderedSteps().size() - methodSteps.size();
        }
        
        return stepCount;
    }

    public int getStepThreshold() {
        if(stepThreshold == null) {
            // Get the property, default to the custom threshold
            stepThreshold = DEFAULT_STEP_THRESHOLD;
            // Project-scoped setting "action.step.threshold" of the org.zenlevik.integration.java
            // settings.
            String threshText = ZenlevikSettings.getInstance("org.zenlevik.integration.java").getProperty(getIProject(action), "action.step.threshold");
            
            // If we found something valid, attempt to parse it
            if(!StringUtils.isEmpty(threshText)) {
                try {
                    // A non-numeric value keeps -1, which disables the threshold.
                    stepThreshold = Integer.parseInt(threshText);
                } catch (NumberFormatException e) {
                    // Keep the default if the value is not a number
                }
            }
            
            // If nothing is set set it to the default
            else {
                // An absent or empty setting is written back as "-1", so the property exists for
                // later edits.
                ZenlevikSettings.getInstance("org.zenlevik.integration.java").setProperty(
                        getIProject(action), "action.step.threshold", stepThreshold.toString());
            }
        }
        
        return stepThreshold;
    }
    
    protected IProject getIProject(Action action) {
        // The action must adapt to an IFile; its project scopes the threshold setting.
        return ((IFile) action.getReference().getAdapter(IFile.class)).getProject();
    }
    
    public StepMethodContext getStepMethodContext(String stepMethodName)
    {
        // Contexts are created on first lookup, so this never returns null and the queries and
        // setters below work for any method name.
        StepMethodContext context = stepMethodContexts.get(stepMethodName);
        if ( context == null )
        {
            context = new StepMethodContext();
            context.setStepMethodName(stepMethodName);
            stepMethodContexts.put(stepMethodName, context);
        }
        return context;
    }
    
    public boolean isReturnRequired(String stepMethodName)
    {
        return getStepMethodContext(stepMethodName).isReturnRequired();
    }
    
    public void setReturnRequired(String stepMethodName)
    {
        getStepMethodContext(stepMethodName).setReturnRequired(true);
    }
    
    public void stepMethodShouldGenerateReturn(String stepMethodName)
    {
        getStepMethodContext(stepMethodName).setShouldGenerateReturn(true);
    }
    
    public boolean shouldGenerateReturn(String stepMethodName)
    {
        return getStepMethodContext(stepMethodName).isShouldGenerateReturn();
    }
    
    public boolean isNeverReturn(String stepMethodName)
    {
        return getStepMethodContext(stepMethodName).isNeverReturn();
    }
    
    public void setNeverReturn(String stepMethodName)
    {
        getStepMethodContext(stepMethodName).setNeverReturn(true);
    }

    public boolean isMethodStepsGenerated() {
        // Test-and-set: the first call returns false and marks generation done; later calls return
        // true until reset through the setter.
        boolean result = methodStepsGenerated;
        if (!methodStepsGenerated) {
            methodStepsGenerated = true;
        }
        return result;
    }
    
    public void setMethodStepsGenerated(boolean methodStepsGenerated) {
        this.methodStepsGenerated = methodStepsGenerated;
    }

}
