// Stand-in for the Zenlevik core's model: the EMF base of elements with a name and a description (holds what is set).
package org.zenlevik.core.model.impl;

public abstract class NamedElementImpl extends ZenlevikElementImpl
{
    protected String name;

    protected String description;

    protected NamedElementImpl()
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

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String newDescription)
    {
        description = newDescription;
    }
}
