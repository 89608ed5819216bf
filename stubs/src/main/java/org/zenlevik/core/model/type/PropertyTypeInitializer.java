// TODO
package org.zenlevik.core.model.type;

import org.zenlevik.core.model.IZenlevikElement;

public interface PropertyTypeInitializer extends IZenlevikElement
{
}
