// TODO
package org.zenlevik.core.model.variable;

import org.zenlevik.core.model.IZenlevikElement;

public interface StatementBlock extends IZenlevikElement
{
}
