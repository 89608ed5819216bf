// Stand-in for the Zenlevik core's model persistence: a reference to a core by the URI of its model file (or folder).
package org.zenlevik.core.model.persistence.filesystem;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.persistence.ReferenceAdapterUtils;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.registry.TypeRegistry;
import org.zenlevik.core.model.registry.ZenlevikType;

/**
 * Layout: the project core is {@code /<P>/<P>.project}; any other core is a file {@code <name>.<type id>} under the
 * project (its models folder), and the cores it holds are in the folder {@code <name>} beside it.
 */
public class URICoreReference extends URIReference implements ICoreReference
{
    private static final long serialVersionUID = 1L;

    public URICoreReference(URI uri)
    {
        super(uri);
    }

    public static URICoreReference create(String uri)
    {
        return new URICoreReference(URI.createURI(uri));
    }

    @Override
    public ZenlevikType getType()
    {
        return getResource() instanceof IFile || getURI().hasFragment() ? super.getType() : null;
    }

    @Override
    public Core dereference() throws PersistenceException
    {
        IZenlevikElement element = super.dereference();
        if (element != null && !(element instanceof Core))
        {
            throw new PersistenceException(getURI() + " is not a core"); //$NON-NLS-1$
        }
        return (Core) element;
    }

    @Override
    public ICoreReference getContainingCore()
    {
        return this;
    }

    @Override
    public String getDisplayPath()
    {
        return ReferenceAdapterUtils.getReadablePath(this).toString();
    }

    public String getName()
    {
        return URI.decode(getURI().trimFragment().trimFileExtension().lastSegment());
    }

    public boolean isContainer()
    {
        return getResource() instanceof IContainer || CommonZenlevikTypes.PROJECT.equals(getType());
    }

    public boolean resourceExists()
    {
        IResource resource = getResource();
        return resource != null && resource.exists();
    }

    public ICoreReference getProject()
    {
        IProject project = getIProject();
        return project == null ? null : ReferenceAdapterUtils.getKey(project);
    }

    public IProject getIProject()
    {
        IResource resource = getResource();
        return resource == null ? null : resource.getProject();
    }

    public ICoreReference getIndexedParent()
    {
        return getParent(true);
    }

    @Override
    public ICoreReference getParentOfType(ZenlevikType... types)
    {
        ICoreReference parent = getIndexedParent();
        while (parent != null && !isOfType(parent, types))
        {
            parent = parent.getIndexedParent();
        }
        return parent;
    }

    /** The core (or, unless skipped, the folder) above this one; null above the project core. */
    public ICoreReference getParent(boolean skipFolders)
    {
        if (getURI().hasFragment())
        {
            // a core held inside another core's file: the nearest core that contains it
            try
            {
                EObject container = dereference().eContainer();
                while (container != null && !(container instanceof Core))
                {
                    container = container.eContainer();
                }
                if (container != null)
                {
                    return ((Core) container).getReference();
                }
            }
            catch (PersistenceException e)
            {
                // not loadable: the parent of its file
            }
            return new URICoreReference(getURI().trimFragment()).getParent(skipFolders);
        }
        IResource resource = getResource();
        if (resource == null || CommonZenlevikTypes.PROJECT.equals(getType()))
        {
            return null;
        }
        IPath folder = resource.getFullPath().removeLastSegments(1);
        while (folder.segmentCount() > 1)
        {
            IFile core = findCoreFile(folder);
            if (core != null)
            {
                return ReferenceAdapterUtils.getKey(core);
            }
            if (!skipFolders)
            {
                return ReferenceAdapterUtils.getKey(ResourcesPlugin.getWorkspace().getRoot().getFolder(folder));
            }
            folder = folder.removeLastSegments(1);
        }
        return getProject();
    }

    /** The model file {@code <folder name>.<type id>} beside a folder: the core that holds the folder's cores. */
    private static IFile findCoreFile(IPath folder)
    {
        IResource parent = ResourcesPlugin.getWorkspace().getRoot().findMember(folder.removeLastSegments(1));
        if (parent instanceof IContainer)
        {
            try
            {
                for (IResource member : ((IContainer) parent).members())
                {
                    IPath path = member.getFullPath();
                    if (member instanceof IFile && path.getFileExtension() != null
                        && path.removeFileExtension().lastSegment().equals(folder.lastSegment())
                        && TypeRegistry.getDescriptor(path.getFileExtension()) != null)
                    {
                        return (IFile) member;
                    }
                }
            }
            catch (CoreException e)
            {
                return null;
            }
        }
        return null;
    }
}
