// Stand-in for the Zenlevik core's model registry: what the core knows of a model type.
package org.zenlevik.core.model.registry;

public interface ITypeDescriptor
{
    ZenlevikType getType();

    @SuppressWarnings("rawtypes")
    Class getInterfaceClass();

    /** The extension of the files that hold models of this type. */
    String getFileExtension();
}
