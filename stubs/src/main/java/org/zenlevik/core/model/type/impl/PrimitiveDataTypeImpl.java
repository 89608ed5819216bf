// TODO
package org.zenlevik.core.model.type.impl;

import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.core.model.type.PrimitiveDataType;

public class PrimitiveDataTypeImpl extends ZenlevikElementImpl implements PrimitiveDataType
{
    public PrimitiveDataTypeImpl()
    {
        super();
    }
}
