// Stand-in for the Zenlevik core's generation model: the collection types of a property or project (an extrinsic).
package org.zenlevik.core.generation;

public interface CollectionPropertyGenerationModel extends PropertyGenerationModel
{
    String getImplementationRawType();

    void setImplementationRawType(String implementationRawType);

    String getInterfaceRawType();

    void setInterfaceRawType(String interfaceRawType);
}
