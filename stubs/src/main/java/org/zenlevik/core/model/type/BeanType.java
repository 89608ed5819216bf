// Stand-in for the Zenlevik core's model: a type that refers to a bean.
package org.zenlevik.core.model.type;

import org.zenlevik.core.model.bean.Bean;

public interface BeanType extends IType
{
    Bean getType();
}
