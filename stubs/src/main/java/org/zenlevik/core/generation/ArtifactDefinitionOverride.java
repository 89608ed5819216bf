// Stand-in for the Zenlevik core's generation model: a project's override of one artifact definition (holds what is set).
package org.zenlevik.core.generation;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ArtifactDefinitionOverride extends EObject
{
    /** The id of the model type whose definition is overridden. */
    String getTypeId();

    String getAlias();

    /** Names of the interfaces the generated type implements. */
    EList<String> getInterfaces();
}
