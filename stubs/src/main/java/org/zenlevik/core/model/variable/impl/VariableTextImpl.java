// TODO
package org.zenlevik.core.model.variable.impl;

import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.core.model.variable.VariableText;

public class VariableTextImpl extends ZenlevikElementImpl implements VariableText
{
    public VariableTextImpl()
    {
        super();
    }
}
