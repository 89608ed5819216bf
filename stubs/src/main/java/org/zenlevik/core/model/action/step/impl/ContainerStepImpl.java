// Stand-in for the Zenlevik core's model: a step that holds a nested flow of steps (holds what is set).
package org.zenlevik.core.model.action.step.impl;

import org.zenlevik.core.model.action.step.ContainerStep;
import org.zenlevik.core.model.action.step.Step;

public class ContainerStepImpl extends StepImpl implements ContainerStep
{
    protected Step startStep;

    protected ContainerStepImpl()
    {
        super();
    }

    public Step getStartStep()
    {
        return startStep;
    }

    public void setStartStep(Step newStartStep)
    {
        startStep = newStartStep;
    }
}
