// Stand-in for the Zenlevik core's model: a primitive type (holds what is set).
package org.zenlevik.core.model.type.impl;

import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.core.model.type.PrimitiveDataType;
import org.zenlevik.core.model.type.PrimitiveType;

public class PrimitiveDataTypeImpl extends ZenlevikElementImpl implements PrimitiveDataType
{
    protected PrimitiveType type;

    public PrimitiveDataTypeImpl()
    {
        super();
    }

    public PrimitiveType getType()
    {
        return type;
    }

    public void setType(PrimitiveType newType)
    {
        type = newType;
    }

    public boolean isPrimitive()
    {
        return true;
    }

    public Object getRawType()
    {
        return getType();
    }
}
