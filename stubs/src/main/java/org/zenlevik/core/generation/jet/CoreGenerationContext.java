// Stand-in for the Zenlevik core's generation builder: the generation context (modeling project, artifact set, definitions, emitters).
package org.zenlevik.core.generation.jet;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.EObject;
import org.zenlevik.core.generation.IEmitter;
import org.zenlevik.core.generation.IGenerationContext;
import org.zenlevik.core.generation.specs.ArtifactType;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.IReference;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.registry.ZenlevikType;

public class CoreGenerationContext implements IGenerationContext
{
    private static final Map<Class<?>, Class<?>> EMITTERS = new HashMap<Class<?>, Class<?>>();

    private IProject modelingProject;

    private CoreArtifactSet artifactSet;

    private final Map<CoreArtifactDefinition, CoreArtifactDefinition> definitions =
        new HashMap<CoreArtifactDefinition, CoreArtifactDefinition>();

    public CoreGenerationContext()
    {
    }

    /** Host: the implementation handed out for an emitter type (the IDE reads these from its extension registry). */
    public static <T extends IEmitter> void registerEmitter(Class<T> emitterType, Class<? extends T> implementation)
    {
        synchronized (EMITTERS)
        {
            EMITTERS.put(emitterType, implementation);
        }
    }

    public IProject getModelingProject()
    {
        return modelingProject;
    }

    public void setModelingProject(IProject modelingProject)
    {
        this.modelingProject = modelingProject;
    }

    /** The set, as the modeling project sees it. */
    public CoreArtifactSet getArtifactSet()
    {
        return artifactSet == null || modelingProject == null ? artifactSet : artifactSet.forProject(modelingProject);
    }

    public void setArtifactSet(CoreArtifactSet artifactSet)
    {
        this.artifactSet = artifactSet;
        definitions.clear();
    }

    public CoreArtifactDefinition getArtifactDefinition(Object model)
    {
        return getArtifactDefinition(model, null);
    }

    /** The set's definition for the model and alias, copied and bound to this context; null if the set has none. */
    public CoreArtifactDefinition getArtifactDefinition(Object model, String alias)
    {
        ZenlevikType modelType = model instanceof IZenlevikElement ? ((IZenlevikElement) model).getZenlevikType()
            : getReferenceFromModel(model).getType();
        CoreArtifactDefinition registered = getArtifactSet().getArtifactDefinition(modelType, alias);
        if (registered == null)
        {
            return null;
        }
        CoreArtifactDefinition definition = definitions.get(registered);
        if (definition == null)
        {
            try
            {
                definition = registered.getClass().getDeclaredConstructor().newInstance();
            }
            catch (ReflectiveOperationException e)
            {
                throw new IllegalStateException("Cannot instantiate " + registered.getClass().getName(), e);
            }
            definition.copy(registered);
            definition.setContext(this);
            definitions.put(registered, definition);
        }
        return definition;
    }

    public <T extends IEmitter> T getEmitter(Class<T> emitterType, Object model)
    {
        Class<?> implementation;
        synchronized (EMITTERS)
        {
            implementation = EMITTERS.get(emitterType);
        }
        if (implementation == null)
        {
            return null;
        }
        T emitter;
        try
        {
            emitter = emitterType.cast(implementation.getDeclaredConstructor().newInstance());
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("Cannot instantiate " + implementation.getName(), e);
        }
        emitter.setModel(model);
        emitter.setContext(this);
        return emitter;
    }

    /** The model's reference: the model itself if it is a reference, else the element's reference. */
    public IReference getReferenceFromModel(Object model)
    {
        if (model instanceof IReference)
        {
            return (IReference) model;
        }
        if (model instanceof IZenlevikElement)
        {
            return ((IZenlevikElement) model).getReference();
        }
        return null;
    }

    /** The reference of the core that is or contains the model. */
    public ICoreReference getCoreReferenceFromModel(Object model)
    {
        Core core = getContainingCore(model);
        if (core != null)
        {
            return core.getReference();
        }
        IReference reference = getReferenceFromModel(model);
        if (reference instanceof ICoreReference)
        {
            return (ICoreReference) reference;
        }
        return reference == null ? null : reference.getContainingCore();
    }

    /** The core that is or contains the model. */
    public Core getCoreFromModel(Object model)
    {
        Core core = getContainingCore(model);
        if (core != null)
        {
            return core;
        }
        ICoreReference reference = getCoreReferenceFromModel(model);
        try
        {
            return reference == null ? null : reference.dereference();
        }
        catch (PersistenceException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public IZenlevikElement getZenlevikElementFromModel(Object model)
    {
        if (model instanceof IZenlevikElement)
        {
            return (IZenlevikElement) model;
        }
        IReference reference = getReferenceFromModel(model);
        try
        {
            return reference == null ? null : reference.dereference();
        }
        catch (PersistenceException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** The element itself or its nearest container that is a Core, or null (not an element, or in no Core). */
    private static Core getContainingCore(Object model)
    {
        if (model instanceof IZenlevikElement)
        {
            for (EObject object = (EObject) model; object != null; object = object.eContainer())
            {
                if (object instanceof Core)
                {
                    return (Core) object;
                }
            }
        }
        return null;
    }

    /** The project generated into for the category; here every category goes to the modeling project. */
    public IProject getIProjectforCategory(String category)
    {
        return getModelingProject();
    }

    /** The project-relative folder of the artifact type; here the project root. */
    public IPath getPathForType(ArtifactType type)
    {
        return Path.EMPTY;
    }
}
