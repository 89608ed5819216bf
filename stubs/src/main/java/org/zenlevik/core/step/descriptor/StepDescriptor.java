// Stand-in for the Zenlevik core's descriptor of a step kind (holds what is set).
package org.zenlevik.core.step.descriptor;

public class StepDescriptor
{
    private final String id;
    private final StepGenerationDescriptor generationDescriptor;

    public StepDescriptor(String id, StepGenerationDescriptor generationDescriptor)
    {
        this.id = id;
        this.generationDescriptor = generationDescriptor;
    }

    public String getId()
    {
        return id;
    }

    public StepGenerationDescriptor getGenerationDescriptor()
    {
        return generationDescriptor;
    }
}
