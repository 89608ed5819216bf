// Stand-in for the Zenlevik core's model: an action (a flow of steps) of an operation.
package org.zenlevik.core.model.action;

import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.action.step.Step;

public interface Action extends Core
{
    boolean isGroovy();

    Step getStartStep();
}
