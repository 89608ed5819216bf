// Stand-in for the Zenlevik core's model: a primitive type (text, integer, date, ...).
package org.zenlevik.core.model.type;

public interface PrimitiveDataType extends IType
{
    PrimitiveType getType();
}
