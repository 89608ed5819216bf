// Stand-in for the Zenlevik core's model: the type of a variable, field or property.
package org.zenlevik.core.model.type;

import org.zenlevik.core.model.IZenlevikElement;

public interface IType extends IZenlevikElement
{
    boolean isPrimitive();

    Object getRawType();
}
