// Stand-in for the Zenlevik core's generation builder: a category of generated artifacts (e.g. domain, web); equal by id.
package org.zenlevik.core.generation.specs;

public class ArtifactCategory
{
    private final String id;

    private final String name;

    private final boolean canBeMapped;

    private final int dependencyLevel;

    public ArtifactCategory(String id)
    {
        this(id, null, false, 0);
    }

    /** The dependency level orders categories: a category may depend on those of lower levels. */
    public ArtifactCategory(String id, String name, boolean canBeMapped, int dependencyLevel)
    {
        this.id = id;
        this.name = name;
        this.canBeMapped = canBeMapped;
        this.dependencyLevel = dependencyLevel;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public boolean getCanBeMapped()
    {
        return canBeMapped;
    }

    public int getDependencyLevel()
    {
        return dependencyLevel;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ArtifactCategory && id != null && id.equals(((ArtifactCategory) o).id);
    }

    @Override
    public int hashCode()
    {
        return id == null ? 0 : id.hashCode();
    }
}
