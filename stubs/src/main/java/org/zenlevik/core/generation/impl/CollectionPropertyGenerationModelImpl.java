// Stand-in for the Zenlevik core's generation model: the EMF object holding a CollectionPropertyGenerationModel.
package org.zenlevik.core.generation.impl;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.zenlevik.core.generation.CollectionPropertyGenerationModel;

/**
 * Keeps the property's raw type, import types, implementation type and interface type in plain
 * fields and a list; the setters only assign and fire no change notification.
 */
public class CollectionPropertyGenerationModelImpl extends EObjectImpl implements CollectionPropertyGenerationModel
{
    private String rawType;

    private final EList<String> importTypes = new BasicEList<String>();

    private String implementationRawType;

    private String interfaceRawType;

    public CollectionPropertyGenerationModelImpl()
    {
        super();
    }

    public String getRawType()
    {
        return rawType;
    }

    public void setRawType(String rawType)
    {
        this.rawType = rawType;
    }

    public EList<String> getImportTypes()
    {
        return importTypes;
    }

    public String getImplementationRawType()
    {
        return implementationRawType;
    }

    public void setImplementationRawType(String implementationRawType)
    {
        this.implementationRawType = implementationRawType;
    }

    public String getInterfaceRawType()
    {
        return interfaceRawType;
    }

    public void setInterfaceRawType(String interfaceRawType)
    {
        this.interfaceRawType = interfaceRawType;
    }
}
