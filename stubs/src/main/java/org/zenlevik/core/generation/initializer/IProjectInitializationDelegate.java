// Stand-in for the Zenlevik core's project initialization: one step of initializing a new project.
package org.zenlevik.core.generation.initializer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IProjectInitializationDelegate
{
    void preInitialization(IProjectInitializationData data, IProgressMonitor monitor) throws CoreException;

    void initialize(IProjectInitializationData data, IProgressMonitor monitor) throws CoreException;

    void postInitialization(IProjectInitializationData data, IProgressMonitor monitor) throws CoreException;

    /** Delegates run in ascending order. */
    Integer getExecutionOrder();
}
