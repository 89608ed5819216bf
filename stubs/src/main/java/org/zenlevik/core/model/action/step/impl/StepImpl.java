// Stand-in for the Zenlevik core's model: a step of an action (holds what is set).
package org.zenlevik.core.model.action.step.impl;

import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.zenlevik.core.model.Language;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.action.step.Step;
import org.zenlevik.core.model.impl.ZenlevikElementImpl;

public class StepImpl extends ZenlevikElementImpl implements Step
{
    protected String name;

    protected String description;

    protected String descriptorId;

    protected Language language = Language.JAVA;

    protected List<Step> nextSteps = new BasicEList<Step>();

    protected Action parentAction;

    protected StepImpl()
    {
        super();
    }

    public String getName()
    {
        return name;
    }

    public void setName(String newName)
    {
        name = newName;
    }

    public String getDescription()
    {
        return description;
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

    public Action getParentAction()
    {
        return parentAction;
    }

    public void setParentAction(Action newParentAction)
    {
        parentAction = newParentAction;
    }
}
