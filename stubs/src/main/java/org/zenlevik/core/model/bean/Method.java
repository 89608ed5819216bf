// Stand-in for the Zenlevik core's model: a method of a bean.
package org.zenlevik.core.model.bean;

import java.util.List;

import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.variable.Output;

public interface Method extends IZenlevikElement
{
    List<Modifier> getModifiers();

    MethodImplementation getImplementation();

    List<Output> getOutputs();
}
