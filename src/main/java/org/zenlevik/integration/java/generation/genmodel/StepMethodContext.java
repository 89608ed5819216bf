/*
 * Holds mutable state for step method generation: return-related flags, the current step method
 * name and a count of steps generated. When read, neverReturn overrides shouldGenerateReturn. The
 * count starts at 0 and rises through incrementStepsGenerated or is replaced through
 * setStepsGenerated.
 */
package org.zenlevik.integration.java.generation.genmodel;

public class StepMethodContext {
    
    private boolean shouldGenerateReturn = false;
    private boolean returnRequired = false;
    private boolean neverReturn = false;
    /**
     * Stays null until setStepMethodName is called.
     */
    private String stepMethodName;
    private int stepsGenerated = 0;
    
    /**
     * With neverReturn set, this reports false even after setShouldGenerateReturn(true). The
     * stored flag is kept, so clearing neverReturn makes it visible again.
     */
    public boolean isShouldGenerateReturn() {
        if (neverReturn)
            return false;
        return shouldGenerateReturn;
    }
    public void setShouldGenerateReturn(boolean shouldGenerateReturn) {
        this.shouldGenerateReturn = shouldGenerateReturn;
    }
    public boolean isReturnRequired() {
        return returnRequired;
    }
    public void setReturnRequired(boolean returnRequired) {
        this.returnRequired = returnRequired;
    }
    public String getStepMethodName() {
        return stepMethodName;
    }
    public void setStepMethodName(String stepMethodName) {
        this.stepMethodName = stepMethodName;
    }
    public boolean isNeverReturn() {
        return neverReturn;
    }
    public void setNeverReturn(boolean neverReturn) {
        this.neverReturn = neverReturn;
    }
    public int getStepsGenerated() {
        return stepsGenerated;
    }
    public void setStepsGenerated(int stepsGenerated) {
        this.stepsGenerated = stepsGenerated;
    }
    public void incrementStepsGenerated() {
        stepsGenerated++;
    }
    

}
