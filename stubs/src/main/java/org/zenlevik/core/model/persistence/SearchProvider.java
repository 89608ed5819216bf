// Stand-in for the Zenlevik core's model search: finds cores by reading the model files of a project.
package org.zenlevik.core.model.persistence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.zenlevik.core.model.Container;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.IReference;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.core.model.registry.TypeRegistry;
import org.zenlevik.core.model.registry.ZenlevikType;

public class SearchProvider
{
    SearchProvider()
    {
    }

    /** The cores of the given types stored in the project's models folder. */
    public List<Core> findByProjectAndType(Project project, ZenlevikType... types)
    {
        List<Core> found = new ArrayList<Core>();
        for (ICoreReference reference : getCoreFiles(project.getAdapter(IProject.class), project.getModelDir()))
        {
            Core core = isOfType(reference.getType(), types) ? load(reference) : null;
            if (core != null)
            {
                found.add(core);
            }
        }
        return found;
    }

    /** The cores of the given type whose indexed parent is the container: stored below it or held in it. */
    public List<Core> findIndexedChildrenByType(Container container, ZenlevikType type)
    {
        List<Core> found = new ArrayList<Core>();
        for (TreeIterator<EObject> contents = container.eAllContents(); contents.hasNext();)
        {
            EObject child = contents.next();
            if (child instanceof Core)
            {
                contents.prune();
                if (type.equals(((Core) child).getZenlevikType()))
                {
                    found.add((Core) child);
                }
            }
        }
        if (container instanceof ZenlevikElementImpl)
        {
            for (Object held : ((ZenlevikElementImpl) container).getOwnedElements())
            {
                if (held instanceof Core && type.equals(((Core) held).getZenlevikType()))
                {
                    found.add((Core) held);
                }
            }
        }
        ICoreReference parent = container.getReference();
        if (parent != null && parent.getIProject() != null)
        {
            Project project = container instanceof Project ? (Project) container : loadProject(parent);
            for (ICoreReference reference : getCoreFiles(parent.getIProject(), project == null ? null : project.getModelDir()))
            {
                Core core = type.equals(reference.getType()) && parent.equals(reference.getIndexedParent()) ? load(reference) : null;
                if (core != null && !found.contains(core))
                {
                    found.add(core);
                }
            }
        }
        return found;
    }

    /**
     * References of the elements, in the other model files of the project, that refer to the referenced element
     * (for a core: to it or to anything in it); transitive adds the consumers of those consumers' cores.
     */
    public Collection<IReference> findConsumers(IReference reference, boolean transitive)
    {
        Set<IReference> consumers = new LinkedHashSet<IReference>();
        ICoreReference core = reference.getContainingCore();
        IProject iProject = core.getIProject();
        if (iProject == null)
        {
            return consumers;
        }
        Project project = loadProject(core);
        List<ICoreReference> files = getCoreFiles(iProject, project == null ? null : project.getModelDir());
        if (!files.contains(core.getProject()))
        {
            files.add(core.getProject());
        }
        List<IReference> targets = new ArrayList<IReference>();
        targets.add(reference);
        for (int i = 0; i < targets.size(); i++)
        {
            for (IReference consumer : findDirectConsumers(targets.get(i), files))
            {
                if (consumers.add(consumer) && transitive && !targets.contains(consumer.getContainingCore()))
                {
                    targets.add(consumer.getContainingCore());
                }
            }
        }
        return consumers;
    }

    private List<IReference> findDirectConsumers(IReference target, List<ICoreReference> files)
    {
        List<IReference> consumers = new ArrayList<IReference>();
        boolean wholeCore = target instanceof ICoreReference;
        URI targetURI = target.getURI();
        URI targetFile = targetURI.trimFragment();
        for (ICoreReference file : files)
        {
            Core core = file.getURI().equals(targetFile) ? null : load(file);
            if (core == null)
            {
                continue;
            }
            for (Iterator<EObject> contents = core.eResource().getAllContents(); contents.hasNext();)
            {
                EObject element = contents.next();
                for (EObject referenced : getReferencedObjects(element))
                {
                    URI uri = referenced.eIsProxy() ? ((InternalEObject) referenced).eProxyURI() : EcoreUtil.getURI(referenced);
                    if (uri.equals(targetURI) || (wholeCore && uri.trimFragment().equals(targetFile)))
                    {
                        consumers.add(ReferenceAdapterUtils.getKey(EcoreUtil.getURI(element)));
                        break;
                    }
                }
            }
        }
        return consumers;
    }

    /** The objects an element refers to (not those it contains), without resolving proxies. */
    private static List<EObject> getReferencedObjects(EObject element)
    {
        List<EObject> referenced = new ArrayList<EObject>();
        for (EReference reference : element.eClass().getEAllReferences())
        {
            if (reference.isContainment() || reference.isContainer() || reference.isDerived())
            {
                continue;
            }
            Object value = element.eGet(reference, false);
            if (value instanceof EObject)
            {
                referenced.add((EObject) value);
            }
            else if (value instanceof List<?>)
            {
                for (Iterator<?> values = ((org.eclipse.emf.ecore.util.InternalEList<?>) value).basicIterator(); values.hasNext();)
                {
                    referenced.add((EObject) values.next());
                }
            }
        }
        return referenced;
    }

    /** The references of the model files (files named with a registered type id) below the models folder. */
    private static List<ICoreReference> getCoreFiles(IProject project, String modelDir)
    {
        final List<ICoreReference> files = new ArrayList<ICoreReference>();
        IContainer root = modelDir == null ? project : project.getFolder(modelDir);
        if (!root.exists())
        {
            return files;
        }
        try
        {
            root.accept(resource -> {
                String extension = resource.getFileExtension();
                if (resource instanceof IFile && extension != null && !resource.getName().startsWith(".") //$NON-NLS-1$
                    && TypeRegistry.getDescriptor(extension) != null)
                {
                    files.add(ReferenceAdapterUtils.getKey(resource));
                }
                return resource.getType() != IResource.FILE;
            });
        }
        catch (CoreException e)
        {
            throw new IllegalStateException(e);
        }
        return files;
    }

    private static Project loadProject(ICoreReference reference)
    {
        ICoreReference project = reference.getProject();
        return project != null && project.resourceExists() ? (Project) load(project) : null;
    }

    /** The core of a model file; null for a file that does not hold a readable core. */
    private static Core load(ICoreReference reference)
    {
        try
        {
            return reference.dereference();
        }
        catch (PersistenceException e)
        {
            return null;
        }
    }

    private static boolean isOfType(ZenlevikType type, ZenlevikType... types)
    {
        for (ZenlevikType candidate : types)
        {
            if (candidate.equals(type))
            {
                return true;
            }
        }
        return false;
    }
}
