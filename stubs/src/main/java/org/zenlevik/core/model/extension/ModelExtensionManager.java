// Stand-in for the Zenlevik core's model extension manager: holds the registered extensions and each core's extensions.
package org.zenlevik.core.model.extension;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.persistence.PersistenceManager;
import org.zenlevik.core.model.persistence.PersistenceProvider;
import org.zenlevik.core.model.persistence.ReferenceAdapterUtils;

/** A core stored in {@code <base>.<type id>} stores its extension in {@code <base>.<extension's file extension>}. */
public class ModelExtensionManager
{
    private final List<IModelExtension> modelExtensions = new ArrayList<IModelExtension>();

    private final Map<Core, Map<IModelExtension, CoreExtension>> coreExtensions =
        new WeakHashMap<Core, Map<IModelExtension, CoreExtension>>();

    ModelExtensionManager()
    {
    }

    /** Registers a kind of model extension (the host does so for the plug-ins' extensions). */
    public synchronized void registerModelExtension(IModelExtension modelExtension)
    {
        if (!modelExtensions.contains(modelExtension))
        {
            modelExtensions.add(modelExtension);
        }
    }

    /** The core's extension of the given class: the loaded or stored one, else a new one. */
    public synchronized <T extends CoreExtension> T getCoreExtensionByType(Core core, Class<T> type)
    {
        for (IModelExtension modelExtension : getModelExtensions(core))
        {
            if (type.isAssignableFrom(modelExtension.getExtensionClass()))
            {
                return type.cast(getCoreExtension(core, modelExtension, false));
            }
        }
        return null;
    }

    /** The core's extensions; with persistedOnly, only those stored in the workspace. */
    public synchronized List<CoreExtension> getCoreExtensions(Core core, boolean persistedOnly)
    {
        List<CoreExtension> extensions = new ArrayList<CoreExtension>();
        for (IModelExtension modelExtension : getModelExtensions(core))
        {
            CoreExtension extension = getCoreExtension(core, modelExtension, persistedOnly);
            if (extension != null)
            {
                extensions.add(extension);
            }
        }
        return extensions;
    }

    /** Saves the core's extensions beside it (called when the core is saved). */
    public synchronized void saveCoreExtensions(Core core) throws PersistenceException
    {
        Map<IModelExtension, CoreExtension> extensions = coreExtensions.get(core);
        if (extensions == null || core.eResource() == null)
        {
            return;
        }
        PersistenceProvider provider = PersistenceManager.getProvider();
        for (Map.Entry<IModelExtension, CoreExtension> entry : extensions.entrySet())
        {
            CoreExtension extension = entry.getValue();
            if (extension.eResource() == null)
            {
                provider.createResource(getExtensionURI(core, entry.getKey())).getContents().add(extension);
            }
            provider.save(extension.eResource());
        }
    }

    private List<IModelExtension> getModelExtensions(Core core)
    {
        List<IModelExtension> found = new ArrayList<IModelExtension>();
        for (IModelExtension modelExtension : modelExtensions)
        {
            if (modelExtension.getCoreClass().isInstance(core))
            {
                found.add(modelExtension);
            }
        }
        return found;
    }

    private CoreExtension getCoreExtension(Core core, IModelExtension modelExtension, boolean persistedOnly)
    {
        Map<IModelExtension, CoreExtension> extensions = coreExtensions.get(core);
        if (extensions == null)
        {
            extensions = new LinkedHashMap<IModelExtension, CoreExtension>();
            coreExtensions.put(core, extensions);
        }
        URI uri = core.eResource() == null ? null : getExtensionURI(core, modelExtension);
        boolean stored = uri != null && ((ICoreReference) ReferenceAdapterUtils.getKey(uri)).resourceExists();
        CoreExtension extension = extensions.get(modelExtension);
        if (extension == null && stored)
        {
            try
            {
                Resource resource = PersistenceManager.getProvider().getResource(uri);
                if (!resource.getContents().isEmpty() && resource.getContents().get(0) instanceof CoreExtension)
                {
                    extension = (CoreExtension) resource.getContents().get(0);
                    extension.setExtendedCore(core);
                    extension = modelExtension.synchronizeCoreExtension(core, extension);
                }
            }
            catch (PersistenceException e)
            {
                throw new IllegalStateException(e);
            }
        }
        if (extension == null && !persistedOnly)
        {
            extension = modelExtension.createCoreExtension(core);
            extension.setExtendedCore(core);
        }
        if (extension != null)
        {
            extensions.put(modelExtension, extension);
        }
        return persistedOnly && !stored ? null : extension;
    }

    private static URI getExtensionURI(Core core, IModelExtension modelExtension)
    {
        return core.eResource().getURI().trimFileExtension().appendFileExtension(modelExtension.getFileExtension());
    }
}
