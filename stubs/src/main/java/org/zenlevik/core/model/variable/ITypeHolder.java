// Stand-in for the Zenlevik core's model: an element that has a name and a type.
package org.zenlevik.core.model.variable;

import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.type.IType;

public interface ITypeHolder extends IZenlevikElement
{
    String getName();

    IType getDataType();
}
