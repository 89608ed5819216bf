// Stand-in for the Zenlevik core's model: a method of a bean (holds what is set).
package org.zenlevik.core.model.bean.impl;

import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.zenlevik.core.model.bean.Method;
import org.zenlevik.core.model.bean.MethodImplementation;
import org.zenlevik.core.model.bean.Modifier;
import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.core.model.variable.Output;

public class MethodImpl extends ZenlevikElementImpl implements Method
{
    protected List<Modifier> modifiers = new BasicEList<Modifier>();

    protected MethodImplementation implementation;

    protected List<Output> outputs = new BasicEList<Output>();

    protected MethodImpl()
    {
        super();
    }

    public List<Modifier> getModifiers()
    {
        return modifiers;
    }

    public MethodImplementation getImplementation()
    {
        return implementation;
    }

    public void setImplementation(MethodImplementation newImplementation)
    {
        implementation = newImplementation;
    }

    public List<Output> getOutputs()
    {
        return outputs;
    }
}
