// Stand-in for the Zenlevik core's model helpers.
package org.zenlevik.core.model.util;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.IReference;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.action.step.ContainerStep;
import org.zenlevik.core.model.action.step.Step;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;

public final class ModelUtils
{
    /** The name of the folder, directly in the models folder, whose files go to the web application. */
    public static final String WEB_DATA_FOLDER = "web"; //$NON-NLS-1$

    private ModelUtils()
    {
    }

    /** The project model of an element: above its core, else the one its reference leads to. */
    public static Project getProject(IZenlevikElement element)
    {
        try
        {
            Core root = element.getRootCore();
            Project project = root == null ? null : root.getProject();
            if (project == null)
            {
                ICoreReference reference = getProjectReference(element);
                project = reference != null && reference.resourceExists() ? (Project) reference.dereference() : null;
            }
            return project;
        }
        catch (PersistenceException e)
        {
            return null;
        }
    }

    public static IProject getIProject(IZenlevikElement element)
    {
        Project project = getProject(element);
        if (project != null)
        {
            return project.getAdapter(IProject.class);
        }
        ICoreReference reference = getProjectReference(element);
        return reference == null ? null : reference.getIProject();
    }

    private static ICoreReference getProjectReference(IZenlevikElement element)
    {
        IReference reference = element.getReference();
        return reference == null ? null : reference.getParentOfType(CommonZenlevikTypes.PROJECT);
    }

    /** True for the same object, or for objects with the same URI (e.g. a proxy and the object it resolves to). */
    public static boolean representSameObject(Object first, Object second)
    {
        if (first == second)
        {
            return true;
        }
        URI uri = getURI(first);
        return uri != null && uri.equals(getURI(second));
    }

    private static URI getURI(Object object)
    {
        if (object instanceof EObject)
        {
            EObject eObject = (EObject) object;
            return eObject.eIsProxy() || eObject.eResource() != null ? EcoreUtil.getURI(eObject) : null;
        }
        return null;
    }

    /** A container step gets a method of its own for the steps it holds. */
    public static boolean isMethodGenerationStep(Step step)
    {
        return step instanceof ContainerStep;
    }

    /** True for the folder named WEB_DATA_FOLDER directly in the project's models folder. */
    public static boolean isWebDataFolder(ICoreReference reference)
    {
        IResource folder = reference.getResource();
        if (!(folder instanceof IFolder) || !WEB_DATA_FOLDER.equals(folder.getName()))
        {
            return false;
        }
        try
        {
            ICoreReference projectReference = reference.getProject();
            Project project = projectReference.resourceExists() ? (Project) projectReference.dereference() : null;
            return project != null && project.getModelDir() != null
                && folder.getParent().getProjectRelativePath().equals(new Path(project.getModelDir()));
        }
        catch (PersistenceException e)
        {
            return false;
        }
    }
}
