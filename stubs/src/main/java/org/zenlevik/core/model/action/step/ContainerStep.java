// TODO
package org.zenlevik.core.model.action.step;


public interface ContainerStep extends Step
{
}
