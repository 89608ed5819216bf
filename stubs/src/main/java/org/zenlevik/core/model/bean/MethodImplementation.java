// Stand-in for the Zenlevik core's model: the implementation of a method.
package org.zenlevik.core.model.bean;

import org.zenlevik.core.model.IZenlevikElement;

public interface MethodImplementation extends IZenlevikElement
{
}
