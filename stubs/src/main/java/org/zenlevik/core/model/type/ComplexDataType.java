// Stand-in for the Zenlevik core's model: a type that refers to a data type.
package org.zenlevik.core.model.type;

import org.zenlevik.core.model.data.DataType;

public interface ComplexDataType extends BeanType
{
    DataType getType();
}
