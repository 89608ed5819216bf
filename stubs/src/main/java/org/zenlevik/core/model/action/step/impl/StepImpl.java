// Stand-in for the Zenlevik core's model: a step of an action (holds what is set).
package org.zenlevik.core.model.action.step.impl;

import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.ecore.EObject;
import org.zenlevik.core.model.Language;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.action.step.Step;
import org.zenlevik.core.model.impl.NamedElementImpl;

public class StepImpl extends NamedElementImpl implements Step
{
    protected String descriptorId;

    protected Language language = Language.JAVA;

    protected List<Step> nextSteps = new BasicEList<Step>();

    protected StepImpl()
    {
        super();
    }

    public String getDescriptorId()
    {
        return descriptorId;
    }

    public void setDescriptorId(String newDescriptorId)
    {
        descriptorId = newDescriptorId;
    }

    public Language getLanguage()
    {
        return language;
    }

    public void setLanguage(Language newLanguage)
    {
        language = newLanguage;
    }

    public List<Step> getNextSteps()
    {
        return nextSteps;
    }

    /** The action whose flow holds the step, through any container steps. */
    public Action getParentAction()
    {
        EObject container = eContainer();
        while (container != null && !(container instanceof Action))
        {
            container = container.eContainer();
        }
        return (Action) container;
    }

    /** Holds the step in an action's flow without a container step (the flow's first step). */
    public void setParentAction(Action newParentAction)
    {
        owner = newParentAction;
    }
}
