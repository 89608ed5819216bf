// Stand-in for the Zenlevik core's model context: the model elements a provider works on.
package org.zenlevik.core.model.context;

import java.util.List;

import org.zenlevik.core.model.IZenlevikElement;

public interface IModelContext
{
    List<? extends IZenlevikElement> getElements();
}
