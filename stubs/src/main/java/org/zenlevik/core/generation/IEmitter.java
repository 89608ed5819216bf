// Stand-in for the Zenlevik core's generation builder: an emitter of text for one model object.
package org.zenlevik.core.generation;

public interface IEmitter
{
    void setModel(Object model);

    void setContext(IGenerationContext context);
}
