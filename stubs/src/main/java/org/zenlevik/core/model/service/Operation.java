// Stand-in for the Zenlevik core's model: an operation of a service or web controller.
package org.zenlevik.core.model.service;

import java.util.List;

import org.zenlevik.core.model.Container;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.variable.Output;

public interface Operation extends Core
{
    Container getParent();

    List<Output> getOutputs();

    List<Exception> getThrowsList();
}
