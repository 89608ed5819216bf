// Stand-in for the Zenlevik core's model: a step that holds a nested flow of steps.
package org.zenlevik.core.model.action.step;

public interface ContainerStep extends Step
{
    Step getStartStep();
}
