// Stand-in for the Zenlevik core's model: an action of an operation (holds what is set).
package org.zenlevik.core.model.action.impl;

import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.action.step.Step;
import org.zenlevik.core.model.impl.CoreImpl;

public class ActionImpl extends CoreImpl implements Action
{
    protected boolean groovy;

    protected Step startStep;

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
}
