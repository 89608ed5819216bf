// Stand-in for the Zenlevik core's model: an output (holds what is set).
package org.zenlevik.core.model.variable.impl;

import org.zenlevik.core.model.variable.Output;
import org.zenlevik.core.model.variable.VariablePath;

public class OutputImpl extends VariableDeclarationImpl implements Output
{
    protected VariablePath variablePath;

    protected OutputImpl()
    {
        super();
    }

    public VariablePath getVariablePath()
    {
        return variablePath;
    }

    public void setVariablePath(VariablePath newVariablePath)
    {
        variablePath = newVariablePath;
    }
}
