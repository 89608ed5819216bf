// Stand-in for the Zenlevik core's model: a model extension stored beside the core element it extends.
package org.zenlevik.core.model.extension;

import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.ZenlevikElement;

public interface CoreExtension extends Core, ZenlevikElement
{
    Core getExtendedCore();

    void setExtendedCore(Core core);
}
