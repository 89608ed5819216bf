// Stand-in for the Zenlevik core's model: a named constant with a primitive type.
package org.zenlevik.core.model.variable;

import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.type.PrimitiveDataType;
import org.zenlevik.core.model.type.PropertyTypeInitializer;

public interface Constant extends IZenlevikElement
{
    String getName();

    PrimitiveDataType getDataType();

    PropertyTypeInitializer getInitialValue();
}
