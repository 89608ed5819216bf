// Stand-in for the Zenlevik core's generation model: the EMF object holding a CoreGenerationModel.
package org.zenlevik.core.generation.impl;

import java.util.Objects;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.zenlevik.core.generation.ArtifactDefinitionOverride;
import org.zenlevik.core.generation.CoreGenerationModel;

/**
 * Keeps the overrides in a plain list; getOverride scans it and returns the first override whose
 * type id and alias both equal the arguments, with null matching null.
 */
public class CoreGenerationModelImpl extends EObjectImpl implements CoreGenerationModel
{
    private final EList<ArtifactDefinitionOverride> overrides = new BasicEList<ArtifactDefinitionOverride>();

    private String extendsName;

    public CoreGenerationModelImpl()
    {
        super();
    }

    public EList<ArtifactDefinitionOverride> getOverrides()
    {
        return overrides;
    }

    public ArtifactDefinitionOverride getOverride(String typeId, String alias)
    {
        for (ArtifactDefinitionOverride override : overrides)
        {
            if (Objects.equals(typeId, override.getTypeId()) && Objects.equals(alias, override.getAlias()))
            {
                return override;
            }
        }
        return null;
    }

    public String getExtendsName()
    {
        return extendsName;
    }

    public void setExtendsName(String extendsName)
    {
        this.extendsName = extendsName;
    }
}
