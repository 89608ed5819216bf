// Stand-in for the Zenlevik core's model: a primitive-typed field of a data type.
package org.zenlevik.core.model.data;

import org.zenlevik.core.model.bean.Property;
import org.zenlevik.core.model.type.PrimitiveDataType;

public interface Field extends Property
{
    PrimitiveDataType getDataType();

    boolean isPrimaryKey();
}
