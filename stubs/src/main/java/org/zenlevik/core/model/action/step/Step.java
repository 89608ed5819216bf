// TODO
package org.zenlevik.core.model.action.step;

import org.zenlevik.core.model.IZenlevikElement;

public interface Step extends IZenlevikElement
{
}
