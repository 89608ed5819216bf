// Stand-in for the Zenlevik core's model: the EMF base of model extensions.
package org.zenlevik.core.model.extension.impl;

import java.util.Collection;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.util.EDataTypeUniqueEList;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.extension.CoreExtension;
import org.zenlevik.core.model.impl.CoreImpl;
import org.zenlevik.core.model.impl.ZenlevikCorePackage;
import org.zenlevik.core.model.persistence.PersistenceException;

public abstract class CoreExtensionImpl extends CoreImpl implements CoreExtension
{
    // name, description, id and externalEquivalencies are inherited; this EClass numbers them differently

    protected Core extendedCore;

    protected CoreExtensionImpl()
    {
        super();
    }

    @Override
    protected EClass eStaticClass()
    {
        return ZenlevikCorePackage.eINSTANCE.getCoreExtension();
    }

    public Core getExtendedCore()
    {
        return extendedCore;
    }

    public void setExtendedCore(Core core)
    {
        extendedCore = core;
    }

    @Override
    public Core getIndexedParent() throws PersistenceException
    {
        return extendedCore != null ? extendedCore : super.getIndexedParent();
    }

    @Override
    protected EList<String> getExternalEquivalencies()
    {
        if (externalEquivalencies == null)
        {
            externalEquivalencies = new EDataTypeUniqueEList<String>(String.class, this, 2);
        }
        return externalEquivalencies;
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType)
    {
        switch (featureID)
        {
            case 0:
                return name;
            case 1:
                return description;
            case 2:
                return getExternalEquivalencies();
            case 3:
                return id;
            case 4:
                return extendedCore;
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue)
    {
        switch (featureID)
        {
            case 0:
                name = (String) newValue;
                return;
            case 1:
                description = (String) newValue;
                return;
            case 2:
                getExternalEquivalencies().clear();
                getExternalEquivalencies().addAll((Collection<? extends String>) newValue);
                return;
            case 3:
                id = (String) newValue;
                return;
            case 4:
                extendedCore = (Core) newValue;
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID)
    {
        if (featureID == 2)
        {
            getExternalEquivalencies().clear();
            return;
        }
        if (featureID >= 0 && featureID <= 4)
        {
            eSet(featureID, null);
            return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID)
    {
        switch (featureID)
        {
            case 0:
                return name != null;
            case 1:
                return description != null;
            case 2:
                return externalEquivalencies != null && !externalEquivalencies.isEmpty();
            case 3:
                return id != null;
            case 4:
                return extendedCore != null;
        }
        return super.eIsSet(featureID);
    }
}
