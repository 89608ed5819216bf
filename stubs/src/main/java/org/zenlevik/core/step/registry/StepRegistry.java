// Stand-in for the Zenlevik core's step registry (holds the step descriptors registered by the host).
package org.zenlevik.core.step.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.zenlevik.core.model.action.step.Step;
import org.zenlevik.core.step.descriptor.StepDescriptor;

public class StepRegistry
{
    private static final StepRegistry SYSTEM = new StepRegistry();

    private final Map<String, StepDescriptor> descriptors = new ConcurrentHashMap<String, StepDescriptor>();

    public static StepRegistry getSystemInstance()
    {
        return SYSTEM;
    }

    public void register(StepDescriptor descriptor)
    {
        descriptors.put(descriptor.getId(), descriptor);
    }

    /** The descriptor registered under the step's descriptor id, or null. */
    public StepDescriptor getStepDescriptor(Step step)
    {
        return step.getDescriptorId() == null ? null : descriptors.get(step.getDescriptorId());
    }
}
