// TODO
package org.zenlevik.core.model.data.impl;

import org.zenlevik.core.model.impl.CoreImpl;
import org.zenlevik.core.model.data.DataType;

public class DataTypeImpl extends CoreImpl implements DataType
{
    public DataTypeImpl()
    {
        super();
    }
}
