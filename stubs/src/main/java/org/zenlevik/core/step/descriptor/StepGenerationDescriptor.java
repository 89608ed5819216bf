// Stand-in for the Zenlevik core's generation settings of a step kind (holds what is set).
package org.zenlevik.core.step.descriptor;

public class StepGenerationDescriptor
{
    private final boolean neverReturns;
    private final boolean generateNextSteps;

    public StepGenerationDescriptor(boolean neverReturns, boolean generateNextSteps)
    {
        this.neverReturns = neverReturns;
        this.generateNextSteps = generateNextSteps;
    }

    public boolean neverReturns()
    {
        return neverReturns;
    }

    public boolean isGenerateNextSteps()
    {
        return generateNextSteps;
    }
}
