// Stand-in for the Zenlevik core's model: a step holding a nested flow (holds what is set).
package org.zenlevik.core.model.action.step.impl;

import java.util.List;

import org.zenlevik.core.model.action.step.ContainerStep;
import org.zenlevik.core.model.action.step.Step;
import org.zenlevik.core.model.impl.OwnedEList;

public class ContainerStepImpl extends StepImpl implements ContainerStep
{
    protected Step startStep;

    protected List<Step> steps = new OwnedEList<Step>(this);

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

    /** The steps of the nested flow. */
    public List<Step> getSteps()
    {
        return steps;
    }
}
