// Stand-in for the Zenlevik core's model: an element a variable path can start from.
package org.zenlevik.core.model.variable;

import org.zenlevik.core.model.IZenlevikElement;

public interface IVariablePathRoot extends IZenlevikElement
{
}
