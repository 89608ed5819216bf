// Stand-in for the Zenlevik core's model: a constant (holds what is set).
package org.zenlevik.core.model.variable.impl;

import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.core.model.type.PrimitiveDataType;
import org.zenlevik.core.model.type.PropertyTypeInitializer;
import org.zenlevik.core.model.variable.Constant;

public class ConstantImpl extends ZenlevikElementImpl implements Constant
{
    protected String name;

    protected PrimitiveDataType dataType;

    protected PropertyTypeInitializer initialValue;

    protected ConstantImpl()
    {
        super();
    }

    public String getName()
    {
        return name;
    }

    public void setName(String newName)
    {
        name = newName;
    }

    public PrimitiveDataType getDataType()
    {
        return dataType;
    }

    public void setDataType(PrimitiveDataType newDataType)
    {
        dataType = newDataType;
    }

    public PropertyTypeInitializer getInitialValue()
    {
        return initialValue;
    }

    public void setInitialValue(PropertyTypeInitializer newInitialValue)
    {
        initialValue = newInitialValue;
    }
}
