// Stand-in for the Zenlevik core's generation builder: an artifact set (categories, types, dependencies, definitions) and the registry of sets.
package org.zenlevik.core.generation.jet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.zenlevik.core.generation.IArtifactDefinition;
import org.zenlevik.core.generation.IResourceDependency;
import org.zenlevik.core.generation.extension.ZenlevikGeneration;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.core.generation.specs.ArtifactType;
import org.zenlevik.core.model.IReference;
import org.zenlevik.core.model.registry.ZenlevikType;

public class CoreArtifactSet
{
    private static final Map<String, CoreArtifactSet> SETS = new HashMap<String, CoreArtifactSet>();

    private final String id;

    private final String namespaceProvider;

    private final List<ArtifactCategory> categories;

    private final List<ArtifactType> types;

    private final List<IResourceDependency> dependencies;

    private final List<Entry> definitions;

    private record Entry(ZenlevikType modelType, String alias, CoreArtifactDefinition definition)
    {
    }

    /** The namespace provider is the base package of all generated artifacts. */
    public CoreArtifactSet(String id, String namespaceProvider)
    {
        this(id, namespaceProvider, new ArrayList<ArtifactCategory>(), new ArrayList<ArtifactType>(),
            new ArrayList<IResourceDependency>(), new ArrayList<Entry>());
    }

    private CoreArtifactSet(String id, String namespaceProvider, List<ArtifactCategory> categories,
        List<ArtifactType> types, List<IResourceDependency> dependencies, List<Entry> definitions)
    {
        this.id = id;
        this.namespaceProvider = namespaceProvider;
        this.categories = categories;
        this.types = types;
        this.dependencies = dependencies;
        this.definitions = definitions;
    }

    /** The set as a modeling project sees it: the same contents, the namespace's "${project.name}" resolved. */
    public CoreArtifactSet forProject(IProject project)
    {
        return new CoreArtifactSet(id, StringUtils.replace(namespaceProvider, "${project.name}", project.getName()),
            categories, types, dependencies, definitions);
    }

    /** Host: makes the set known under its id (the IDE reads sets from its extension registry). */
    public static void register(CoreArtifactSet set)
    {
        synchronized (SETS)
        {
            SETS.put(set.id, set);
        }
    }

    public static CoreArtifactSet getArtifactSet(String id) throws CoreException
    {
        CoreArtifactSet set;
        synchronized (SETS)
        {
            set = SETS.get(id);
        }
        if (set == null)
        {
            throw new CoreException(new Status(IStatus.ERROR, "org.zenlevik.core", "No artifact set " + id));
        }
        return set;
    }

    /** The artifact set of the project's generation context. */
    public static CoreArtifactSet getArtifactSet(IProject project) throws CoreException
    {
        return ZenlevikGeneration.getGeneration(project).getGenerationContext().getArtifactSet();
    }

    /** Host: adds the definition that generates models of the type under the alias (null for the primary one). */
    public void addArtifactDefinition(ZenlevikType modelType, String alias, CoreArtifactDefinition definition)
    {
        definition.validate();
        definitions.add(new Entry(modelType, alias, definition));
    }

    /** Returns the definition registered for the reference's model type and alias, or null. */
    public IArtifactDefinition getArtifactDefinition(IReference reference, String alias)
    {
        return getArtifactDefinition(reference.getType(), alias);
    }

    CoreArtifactDefinition getArtifactDefinition(ZenlevikType modelType, String alias)
    {
        for (Entry entry : definitions)
        {
            if (entry.modelType().equals(modelType) && Objects.equals(entry.alias(), alias))
            {
                return entry.definition();
            }
        }
        return null;
    }

    public ArtifactCategory getCategory(String categoryId)
    {
        for (ArtifactCategory category : categories)
        {
            if (category.getId().equals(categoryId))
            {
                return category;
            }
        }
        return null;
    }

    public ArtifactType getType(String typeId)
    {
        for (ArtifactType type : types)
        {
            if (type.getId().equals(typeId))
            {
                return type;
            }
        }
        return null;
    }

    /** The set's categories; the host adds to this list. */
    public Collection<ArtifactCategory> getCategories()
    {
        return categories;
    }

    /** The set's types; the host adds to this list. */
    public Collection<ArtifactType> getTypes()
    {
        return types;
    }

    /** The set's dependencies; the host adds to this list. */
    public Collection<IResourceDependency> getDependencies()
    {
        return dependencies;
    }

    /** The dependencies needed by any of the categories. */
    public Collection<IResourceDependency> getDependencies(ArtifactCategory[] forCategories)
    {
        List<IResourceDependency> result = new ArrayList<IResourceDependency>();
        List<ArtifactCategory> wanted = Arrays.asList(forCategories);
        for (IResourceDependency dependency : dependencies)
        {
            for (ArtifactCategory category : dependency.getCategories())
            {
                if (wanted.contains(category))
                {
                    result.add(dependency);
                    break;
                }
            }
        }
        return result;
    }

    public String getNamespaceProvider()
    {
        return namespaceProvider;
    }
}
