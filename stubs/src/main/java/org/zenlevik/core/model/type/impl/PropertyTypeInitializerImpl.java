// Stand-in for the Zenlevik core's model: an initial value (holds what is set).
package org.zenlevik.core.model.type.impl;

import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.core.model.type.PropertyTypeInitializer;

public class PropertyTypeInitializerImpl extends ZenlevikElementImpl implements PropertyTypeInitializer
{
    protected String value;

    public PropertyTypeInitializerImpl()
    {
        super();
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String newValue)
    {
        value = newValue;
    }
}
