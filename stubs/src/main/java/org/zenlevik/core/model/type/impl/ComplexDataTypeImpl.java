// Stand-in for the Zenlevik core's model: a type that refers to a data type (holds what is set).
package org.zenlevik.core.model.type.impl;

import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.core.model.type.ComplexDataType;

public class ComplexDataTypeImpl extends ZenlevikElementImpl implements ComplexDataType
{
    protected DataType type;

    public ComplexDataTypeImpl()
    {
        super();
    }

    public DataType getType()
    {
        return type;
    }

    public void setType(DataType newType)
    {
        type = newType;
    }

    public boolean isPrimitive()
    {
        return false;
    }

    public Object getRawType()
    {
        return getType();
    }
}
