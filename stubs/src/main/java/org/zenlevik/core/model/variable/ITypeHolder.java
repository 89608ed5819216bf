// TODO
package org.zenlevik.core.model.variable;

import org.zenlevik.core.model.IZenlevikElement;

public interface ITypeHolder extends IZenlevikElement
{
}
