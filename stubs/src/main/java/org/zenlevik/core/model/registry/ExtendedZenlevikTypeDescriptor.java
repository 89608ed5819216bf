// Stand-in for the Zenlevik core's model registry: the descriptor of a model extension type (its id is its file extension).
package org.zenlevik.core.model.registry;

public abstract class ExtendedZenlevikTypeDescriptor implements ITypeDescriptor
{
    private final Class<?> interfaceClass;

    protected ExtendedZenlevikTypeDescriptor(Class<?> interfaceClass)
    {
        this.interfaceClass = interfaceClass;
    }

    public ZenlevikType getType()
    {
        return new ZenlevikType(getFileExtension());
    }

    @SuppressWarnings("rawtypes")
    public Class getInterfaceClass()
    {
        return interfaceClass;
    }

    public abstract String getFileExtension();

    /** The type of the cores that the extension extends. */
    public abstract ZenlevikType getParentType();
}
