// Stand-in for the Zenlevik core's generation model: generation settings of a core element (an extrinsic; holds what is set).
package org.zenlevik.core.generation;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface CoreGenerationModel extends EObject
{
    EList<ArtifactDefinitionOverride> getOverrides();

    /** Returns the override for the model type id and alias, or null. */
    ArtifactDefinitionOverride getOverride(String typeId, String alias);

    String getExtendsName();

    void setExtendsName(String extendsName);
}
