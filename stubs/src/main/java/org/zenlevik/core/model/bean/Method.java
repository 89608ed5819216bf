// TODO
package org.zenlevik.core.model.bean;

import org.zenlevik.core.model.IZenlevikElement;

public interface Method extends IZenlevikElement
{
}
