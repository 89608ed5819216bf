// Stand-in for the Zenlevik core's model persistence: keys (references) of workspace resources and URIs.
package org.zenlevik.core.model.persistence;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.IReference;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.persistence.filesystem.ReferenceAdapterFactory;
import org.zenlevik.core.model.persistence.filesystem.URICoreReference;
import org.zenlevik.core.model.persistence.filesystem.URIReference;

public final class ReferenceAdapterUtils
{
    private ReferenceAdapterUtils()
    {
    }

    /** The reference of the core in a model file or folder; for a project, of its project core. */
    public static ICoreReference getKey(IResource resource)
    {
        return resource == null ? null : ReferenceAdapterFactory.getReference(resource);
    }

    /** A core reference for a file URI, an element reference for a URI with a fragment. */
    public static IReference getKey(URI uri)
    {
        URIReference reference = new URIReference(uri);
        return reference.getURI().hasFragment() ? reference : new URICoreReference(uri);
    }

    public static String getProjectName(IReference reference)
    {
        URI uri = reference.getURI();
        return uri != null && uri.isPlatformResource() ? URI.decode(uri.segment(1)) : null;
    }

    /** The project name, then the path of the core below the models folder, without file extension. */
    public static IPath getReadablePath(ICoreReference reference)
    {
        IProject project = reference.getIProject();
        IPath path = new Path(reference.getURI().trimFragment().toPlatformString(true)).removeFileExtension();
        if (reference.equals(reference.getProject()))
        {
            return new Path(project.getName());
        }
        try
        {
            Project model = reference.getProject().resourceExists() ? (Project) reference.getProject().dereference() : null;
            if (model != null && model.getModelDir() != null)
            {
                IPath models = project.getFullPath().append(model.getModelDir());
                if (models.isPrefixOf(path))
                {
                    return new Path(project.getName()).append(path.makeRelativeTo(models));
                }
            }
        }
        catch (PersistenceException e)
        {
            // no project model: the path below the project
        }
        return path.makeRelative();
    }
}
