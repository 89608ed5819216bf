// Stand-in for the Zenlevik core's model persistence: a reference by EMF URI (file URI, plus a fragment for an element inside it).
package org.zenlevik.core.model.persistence.filesystem;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.IReference;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.persistence.PersistenceManager;
import org.zenlevik.core.model.registry.ITypeDescriptor;
import org.zenlevik.core.model.registry.TypeRegistry;
import org.zenlevik.core.model.registry.ZenlevikType;

public class URIReference implements IReference
{
    private static final long serialVersionUID = 1L;

    private final String uriString;

    private transient URI uri;

    public URIReference(URI uri)
    {
        // the root object of a file is the file's core: "#/" adds nothing
        this.uri = "/".equals(uri.fragment()) ? uri.trimFragment() : uri; //$NON-NLS-1$
        this.uriString = this.uri.toString();
    }

    public static URIReference create(String uri)
    {
        return new URIReference(URI.createURI(uri));
    }

    public URI getURI()
    {
        if (uri == null)
        {
            uri = URI.createURI(uriString);
        }
        return uri;
    }

    public ZenlevikType getType()
    {
        if (getURI().hasFragment())
        {
            try
            {
                IZenlevikElement element = dereference();
                return element == null ? null : element.getZenlevikType();
            }
            catch (PersistenceException e)
            {
                return null;
            }
        }
        ITypeDescriptor descriptor = TypeRegistry.getDescriptor(getURI().fileExtension());
        return getURI().fileExtension() == null || descriptor == null ? null : descriptor.getType();
    }

    public ICoreReference getContainingCore()
    {
        return new URICoreReference(getURI().trimFragment());
    }

    public String getDisplayPath()
    {
        return getContainingCore().getDisplayPath() + (getURI().hasFragment() ? "#" + getURI().fragment() : ""); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public ICoreReference getParentOfType(ZenlevikType... types)
    {
        ICoreReference core = getContainingCore();
        return isOfType(core, types) ? core : core.getParentOfType(types);
    }

    /** The workspace file (or folder) of the reference, or null outside the workspace. */
    public IResource getResource()
    {
        URI file = getURI().trimFragment();
        if (!file.isPlatformResource())
        {
            return null;
        }
        Path path = new Path(file.toPlatformString(true));
        if (path.segmentCount() == 1)
        {
            return ResourcesPlugin.getWorkspace().getRoot().getProject(path.segment(0));
        }
        return path.getFileExtension() != null ? ResourcesPlugin.getWorkspace().getRoot().getFile(path)
            : ResourcesPlugin.getWorkspace().getRoot().getFolder(path);
    }

    public IZenlevikElement dereference() throws PersistenceException
    {
        Resource resource = PersistenceManager.getProvider().getResource(getURI().trimFragment());
        EObject object = resource.getEObject(getURI().hasFragment() ? getURI().fragment() : "/"); //$NON-NLS-1$
        if (object != null && !(object instanceof IZenlevikElement))
        {
            throw new PersistenceException(getURI() + " is not a model element"); //$NON-NLS-1$
        }
        return (IZenlevikElement) object;
    }

    public <T> T getAdapter(Class<T> adapter)
    {
        IResource resource = getResource();
        return adapter.isInstance(resource) ? adapter.cast(resource) : null;
    }

    static boolean isOfType(IReference reference, ZenlevikType... types)
    {
        ZenlevikType type = reference.getType();
        for (ZenlevikType candidate : types)
        {
            if (candidate.equals(type))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof URIReference && uriString.equals(((URIReference) o).uriString);
    }

    @Override
    public int hashCode()
    {
        return uriString.hashCode();
    }

    @Override
    public String toString()
    {
        return uriString;
    }
}
