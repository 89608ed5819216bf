// Stand-in for the Zenlevik core's model registry: a model type, named by its id.
package org.zenlevik.core.model.registry;

import java.io.Serializable;

public class ZenlevikType implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String id;

    public ZenlevikType(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ZenlevikType && id != null && id.equals(((ZenlevikType) o).id);
    }

    @Override
    public int hashCode()
    {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString()
    {
        return id;
    }
}
