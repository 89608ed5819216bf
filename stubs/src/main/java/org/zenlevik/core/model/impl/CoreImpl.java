// Stand-in for the Zenlevik core's model: the EMF base of top-level model elements (holds what is set).
package org.zenlevik.core.model.impl;

import org.eclipse.core.resources.IResource;
import org.eclipse.emf.ecore.EObject;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.IReference;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.extension.ModelExtensionFactory;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.persistence.PersistenceManager;
import org.zenlevik.core.model.persistence.ReferenceAdapterUtils;
import org.zenlevik.core.model.persistence.filesystem.URICoreReference;

public abstract class CoreImpl extends NamedElementImpl implements Core
{
    protected CoreImpl()
    {
        super();
    }

    /** The core itself. */
    public Core getCore()
    {
        return this;
    }

    @Override
    public ICoreReference getReference()
    {
        return new URICoreReference(getReferenceURI());
    }

    @Override
    public String getDisplayString()
    {
        return name;
    }

    public Core getIndexedParent() throws PersistenceException
    {
        EObject container = eContainer();
        while (container != null && !(container instanceof Core))
        {
            container = container.eContainer();
        }
        if (container != null)
        {
            return (Core) container;
        }
        if (eResource() == null)
        {
            return null;
        }
        ICoreReference parent = ((ICoreReference) ReferenceAdapterUtils.getKey(eResource().getURI())).getIndexedParent();
        return parent == null || !parent.resourceExists() ? null : parent.dereference();
    }

    public Project getProject() throws PersistenceException
    {
        Core core = this;
        while (core != null && !(core instanceof Project))
        {
            core = core.getIndexedParent();
        }
        return (Project) core;
    }

    public IReference getProjectReference()
    {
        try
        {
            Project project = getProject();
            return project == null ? null : project.getReference();
        }
        catch (PersistenceException e)
        {
            return null;
        }
    }

    public void save() throws PersistenceException
    {
        if (eResource() == null)
        {
            throw new PersistenceException("The core " + name + " is not stored in a model file"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        PersistenceManager.getProvider().save(eResource());
        ModelExtensionFactory.getModelExtensionManager().saveCoreExtensions(this);
    }

    /** A core stored in a model file adapts to that file. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Object getAdapter(Class adapter)
    {
        if (adapter == IResource.class && eResource() != null)
        {
            return getReference().getResource();
        }
        return super.getAdapter(adapter);
    }
}
