// Stand-in for the Zenlevik core's model: the EMF base of elements with an id.
package org.zenlevik.core.model.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecore.util.EDataTypeUniqueEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.IReference;
import org.zenlevik.core.model.ZenlevikElement;
import org.zenlevik.core.model.persistence.ReferenceAdapterUtils;
import org.zenlevik.core.model.registry.ITypeDescriptor;
import org.zenlevik.core.model.registry.TypeRegistry;
import org.zenlevik.core.model.registry.ZenlevikType;

public abstract class ZenlevikElementImpl extends MinimalEObjectImpl.Container implements ZenlevikElement
{
    private static final String OWNED_SEGMENT = "@owned."; //$NON-NLS-1$

    protected EList<String> externalEquivalencies;

    protected String id;

    protected EList<Object> extrinsics;

    /** The element whose plain list (an OwnedEList, no EMF containment) holds this one; EMF containment wins. */
    protected EObject owner;

    /** The plain lists (OwnedELists) that this element holds others in. */
    protected final List<OwnedEList<?>> ownedLists = new ArrayList<OwnedEList<?>>();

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

    public IReference getReference()
    {
        return ReferenceAdapterUtils.getKey(getReferenceURI());
    }

    /**
     * The URI of the element: its resource's URI and its fragment there; for an element held in an owner's plain list,
     * the owner's URI with a segment naming it there (an identity URI while it is in no resource).
     */
    protected URI getReferenceURI()
    {
        if (eResource() != null)
        {
            return eResource().getURI().appendFragment(eResource().getURIFragment(this));
        }
        EObject root = EcoreUtil.getRootContainer(this, false);
        if (root instanceof ZenlevikElementImpl && ((ZenlevikElementImpl) root).owner instanceof ZenlevikElementImpl)
        {
            ZenlevikElementImpl owner = (ZenlevikElementImpl) ((ZenlevikElementImpl) root).owner;
            URI uri = owner.getReferenceURI();
            String path = EcoreUtil.getRelativeURIFragmentPath(root, this);
            return uri.trimFragment().appendFragment(uri.fragment() + "/" + owner.getOwnedSegment(root) //$NON-NLS-1$
                + (path.isEmpty() ? "" : "/" + path)); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return URI.createURI("transient:/" + Integer.toHexString(System.identityHashCode(root))) //$NON-NLS-1$
            .appendFragment(EcoreUtil.getURI(this).fragment());
    }

    /** The URI fragment segment of an element held in a plain list of this one: {@code @owned.<list>.<index>}. */
    private String getOwnedSegment(EObject element)
    {
        int list = 0;
        while (!ownedLists.get(list).contains(element))
        {
            list++;
        }
        return OWNED_SEGMENT + list + "." + ownedLists.get(list).indexOf(element); //$NON-NLS-1$
    }

    /** Resolves the segments of the elements held in this one's plain lists too. */
    @Override
    public EObject eObjectForURIFragmentSegment(String uriFragmentSegment)
    {
        if (uriFragmentSegment.startsWith(OWNED_SEGMENT))
        {
            String[] position = uriFragmentSegment.substring(OWNED_SEGMENT.length()).split("\\."); //$NON-NLS-1$
            return (EObject) ownedLists.get(Integer.parseInt(position[0])).get(Integer.parseInt(position[1]));
        }
        return super.eObjectForURIFragmentSegment(uriFragmentSegment);
    }

    /** The elements held in this one's plain lists. */
    public List<Object> getOwnedElements()
    {
        List<Object> elements = new ArrayList<Object>();
        for (OwnedEList<?> list : ownedLists)
        {
            elements.addAll(list);
        }
        return elements;
    }

    @Override
    public EObject eContainer()
    {
        EObject container = super.eContainer();
        return container != null ? container : owner;
    }

    public ZenlevikType getZenlevikType()
    {
        ITypeDescriptor descriptor = TypeRegistry.getDescriptorFor(this);
        return descriptor == null ? null : descriptor.getType();
    }

    public Core getRootCore()
    {
        EObject element = this;
        while (element != null && !(element instanceof Core))
        {
            element = element.eContainer();
        }
        return (Core) element;
    }

    public String getDisplayString()
    {
        return id != null ? id : eClass().getName();
    }

    public Object getExtrinsic(Class<?> type)
    {
        for (Object extrinsic : getExtrinsics())
        {
            if (type.isInstance(extrinsic))
            {
                return extrinsic;
            }
        }
        return null;
    }

    public EList<Object> getExtrinsics()
    {
        if (extrinsics == null)
        {
            extrinsics = new BasicEList<Object>();
        }
        return extrinsics;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object getAdapter(Class adapter)
    {
        return Platform.getAdapterManager().getAdapter(this, adapter);
    }
}
