// Stand-in for the Zenlevik core's model: the EMF base of top-level model elements (holds what is set).
package org.zenlevik.core.model.impl;

import org.zenlevik.core.model.Core;

public abstract class CoreImpl extends ZenlevikElementImpl implements Core
{
    protected String name;

    protected CoreImpl()
    {
        super();
    }

    public String getName()
    {
        return name;
    }

    public void setName(String newName)
    {
        name = newName;
    }
}
