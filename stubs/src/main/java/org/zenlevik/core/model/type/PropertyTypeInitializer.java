// Stand-in for the Zenlevik core's model: the initial value of a variable or constant.
package org.zenlevik.core.model.type;

import org.zenlevik.core.model.IZenlevikElement;

public interface PropertyTypeInitializer extends IZenlevikElement
{
    String getValue();
}
