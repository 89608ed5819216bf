// TODO
package org.zenlevik.core.model.type;


public interface ComplexDataType extends IType
{
}
