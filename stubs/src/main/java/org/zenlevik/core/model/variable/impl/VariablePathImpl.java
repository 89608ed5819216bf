// TODO
package org.zenlevik.core.model.variable.impl;

import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.core.model.variable.VariablePath;

public class VariablePathImpl extends ZenlevikElementImpl implements VariablePath
{
    public VariablePathImpl()
    {
        super();
    }
}
