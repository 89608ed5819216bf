// Stand-in for the Zenlevik core's generation builder: what a generation run knows (project, artifact set, emitters).
package org.zenlevik.core.generation;

import org.eclipse.core.resources.IProject;
import org.zenlevik.core.generation.jet.CoreArtifactSet;

public interface IGenerationContext
{
    /** Returns a new emitter of the given type set on the model, or null if no emitter is registered for the type. */
    <T extends IEmitter> T getEmitter(Class<T> emitterType, Object model);

    CoreArtifactSet getArtifactSet();

    IProject getModelingProject();
}
