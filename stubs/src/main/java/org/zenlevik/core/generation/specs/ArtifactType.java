// Stand-in for the Zenlevik core's generation builder: a type of generated artifact (e.g. java, config), mapped to a folder.
package org.zenlevik.core.generation.specs;

public class ArtifactType
{
    private final String id;

    private final String name;

    private final boolean canBeMapped;

    public ArtifactType(String id, String name, boolean canBeMapped)
    {
        this.id = id;
        this.name = name;
        this.canBeMapped = canBeMapped;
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
}
