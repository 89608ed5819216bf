// Stand-in for the Zenlevik core's model: the EMF base of elements with an id.
package org.zenlevik.core.model.impl;

import java.util.Collection;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecore.util.EDataTypeUniqueEList;
import org.zenlevik.core.model.ZenlevikElement;

public abstract class ZenlevikElementImpl extends MinimalEObjectImpl.Container implements ZenlevikElement
{
    protected EList<String> externalEquivalencies;

    protected String id;

    protected ZenlevikElementImpl()
    {
        super();
    }

    @Override
    protected EClass eStaticClass()
    {
        return ZenlevikCorePackage.eINSTANCE.getZenlevikElement();
    }

    public String getId()
    {
        return id;
    }

    public void setId(String newId)
    {
        id = newId;
    }

    protected EList<String> getExternalEquivalencies()
    {
        if (externalEquivalencies == null)
        {
            externalEquivalencies = new EDataTypeUniqueEList<String>(String.class, this, 0);
        }
        return externalEquivalencies;
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType)
    {
        switch (featureID)
        {
            case 0:
                return getExternalEquivalencies();
            case 1:
                return getId();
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
                getExternalEquivalencies().clear();
                getExternalEquivalencies().addAll((Collection<? extends String>) newValue);
                return;
            case 1:
                setId((String) newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID)
    {
        switch (featureID)
        {
            case 0:
                getExternalEquivalencies().clear();
                return;
            case 1:
                setId(null);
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
                return externalEquivalencies != null && !externalEquivalencies.isEmpty();
            case 1:
                return id != null;
        }
        return super.eIsSet(featureID);
    }

    @SuppressWarnings("rawtypes")
    public Object getAdapter(Class adapter)
    {
        return null;
    }
}
