// Stand-in for the Zenlevik core's model: a step of an action.
package org.zenlevik.core.model.action.step;

import java.util.List;

import org.zenlevik.core.model.Language;
import org.zenlevik.core.model.ZenlevikElement;
import org.zenlevik.core.model.action.Action;

public interface Step extends ZenlevikElement
{
    String getName();

    String getDescription();

    String getDescriptorId();

    Language getLanguage();

    List<Step> getNextSteps();

    Action getParentAction();
}
