// TODO
package org.zenlevik.core.model.type.impl;

import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.core.model.type.PropertyTypeInitializer;

public class PropertyTypeInitializerImpl extends ZenlevikElementImpl implements PropertyTypeInitializer
{
    public PropertyTypeInitializerImpl()
    {
        super();
    }
}
