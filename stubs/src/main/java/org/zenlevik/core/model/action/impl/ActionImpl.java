// Stand-in for the Zenlevik core's model: an action (holds what is set; its steps are held in one list).
package org.zenlevik.core.model.action.impl;

import java.util.List;

import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.action.step.Step;
import org.zenlevik.core.model.impl.CoreImpl;
import org.zenlevik.core.model.impl.OwnedEList;

public class ActionImpl extends CoreImpl implements Action
{
    protected boolean groovy;

    protected Step startStep;

    protected List<Step> steps = new OwnedEList<Step>(this);

    protected ActionImpl()
    {
        super();
    }

    public boolean isGroovy()
    {
        return groovy;
    }

    public void setGroovy(boolean newGroovy)
    {
        groovy = newGroovy;
    }

    public Step getStartStep()
    {
        return startStep;
    }

    public void setStartStep(Step newStartStep)
    {
        startStep = newStartStep;
    }

    /** The steps of the action's flow (not those nested in container steps). */
    public List<Step> getSteps()
    {
        return steps;
    }
}
