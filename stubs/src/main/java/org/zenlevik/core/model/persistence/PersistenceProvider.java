// Stand-in for the Zenlevik core's model persistence provider: cores are XMI files in the workspace, loaded into one
// resource set per workspace project.
package org.zenlevik.core.model.persistence;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryRegistryImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

public class PersistenceProvider
{
    private static final Resource.Factory XMI = new XMIResourceFactoryImpl();

    private final Map<String, ResourceSet> resourceSets = new HashMap<String, ResourceSet>();

    private final SearchProvider searchProvider = new SearchProvider();

    PersistenceProvider()
    {
    }

    public SearchProvider getSearchProvider()
    {
        return searchProvider;
    }

    /** The resource set of the workspace project of the URI (one more set for URIs outside the workspace). */
    public synchronized ResourceSet getResourceSet(URI uri)
    {
        String project = uri.isPlatformResource() ? uri.segment(1) : ""; //$NON-NLS-1$
        ResourceSet resourceSet = resourceSets.get(project);
        if (resourceSet == null)
        {
            resourceSet = new ResourceSetImpl();
            resourceSet.setResourceFactoryRegistry(new ResourceFactoryRegistryImpl()
            {
                @Override
                protected Resource.Factory delegatedGetFactory(URI uri, String contentTypeIdentifier)
                {
                    // the factories registered with EMF (e.g. for the adapted-Java schemes) win; model files are XMI
                    Resource.Factory factory = Resource.Factory.Registry.INSTANCE.getFactory(uri, contentTypeIdentifier);
                    return factory != null ? factory : XMI;
                }
            });
            resourceSets.put(project, resourceSet);
        }
        return resourceSet;
    }

    /** Loads (or finds loaded) the resource of a model file. */
    public Resource getResource(URI uri) throws PersistenceException
    {
        ResourceSet resourceSet = getResourceSet(uri);
        try
        {
            return resourceSet.getResource(uri, true);
        }
        catch (RuntimeException e)
        {
            Resource broken = resourceSet.getResource(uri, false);
            if (broken != null)
            {
                resourceSet.getResources().remove(broken);
            }
            throw new PersistenceException("Cannot load " + uri, e); //$NON-NLS-1$
        }
    }

    /** Creates the resource of a new model file, replacing a loaded one (a test stores a new core this way, then saves it). */
    public Resource createResource(URI uri)
    {
        ResourceSet resourceSet = getResourceSet(uri);
        Resource old = resourceSet.getResource(uri, false);
        if (old != null)
        {
            resourceSet.getResources().remove(old);
        }
        return resourceSet.createResource(uri);
    }

    public void save(Resource resource) throws PersistenceException
    {
        if (resource.getResourceSet() == null)
        {
            getResourceSet(resource.getURI()).getResources().add(resource);
        }
        try
        {
            resource.save(null);
        }
        catch (IOException | RuntimeException e)
        {
            throw new PersistenceException("Cannot save " + resource.getURI(), e); //$NON-NLS-1$
        }
    }
}
