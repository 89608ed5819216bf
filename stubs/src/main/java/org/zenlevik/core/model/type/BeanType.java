// TODO
package org.zenlevik.core.model.type;


public interface BeanType extends IType
{
}
