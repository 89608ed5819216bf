// Stand-in for the Zenlevik core's reference factory: adapts workspace resources to core references and cores (cached).
package org.zenlevik.core.model.persistence.filesystem;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.persistence.PersistenceException;

public class ReferenceAdapterFactory implements IAdapterFactory
{
    private static final ReferenceAdapterFactory INSTANCE = new ReferenceAdapterFactory();

    private static final Map<IPath, ICoreReference> CACHE = new HashMap<IPath, ICoreReference>();

    private static boolean registered;

    /** Makes IResource.getAdapter(ICoreReference.class / Core.class) work (done when the type registry loads). */
    public static synchronized void register()
    {
        if (!registered)
        {
            Platform.getAdapterManager().registerAdapters(INSTANCE, IResource.class);
            registered = true;
        }
    }

    public static synchronized void resetCache()
    {
        CACHE.clear();
    }

    /** The reference of the core in a model file or folder; for a project, the reference of its project core. */
    public static synchronized ICoreReference getReference(IResource resource)
    {
        ICoreReference reference = CACHE.get(resource.getFullPath());
        if (reference == null)
        {
            IPath path = resource instanceof IProject
                ? resource.getFullPath().append(resource.getName()).addFileExtension("project") //$NON-NLS-1$
                : resource.getFullPath();
            reference = new URICoreReference(URI.createPlatformResourceURI(path.toString(), true));
            CACHE.put(resource.getFullPath(), reference);
        }
        return reference;
    }

    public <T> T getAdapter(Object adaptableObject, Class<T> adapterType)
    {
        ICoreReference reference = getReference((IResource) adaptableObject);
        if (adapterType == ICoreReference.class)
        {
            return adapterType.cast(reference);
        }
        if (adapterType == Core.class && reference.resourceExists())
        {
            try
            {
                return adapterType.cast(reference.dereference());
            }
            catch (PersistenceException e)
            {
                return null;
            }
        }
        return null;
    }

    public Class<?>[] getAdapterList()
    {
        return new Class<?>[] {ICoreReference.class, Core.class};
    }
}
