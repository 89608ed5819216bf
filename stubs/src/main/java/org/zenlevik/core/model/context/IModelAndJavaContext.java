// Stand-in for the Zenlevik core's model context: a model context around one element, for Java lookups.
package org.zenlevik.core.model.context;

import org.zenlevik.core.model.IZenlevikElement;

public interface IModelAndJavaContext extends IModelContext
{
    IZenlevikElement getZenlevikElement();
}
