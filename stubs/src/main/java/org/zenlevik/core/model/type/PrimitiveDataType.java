// TODO
package org.zenlevik.core.model.type;


public interface PrimitiveDataType extends IType
{
}
