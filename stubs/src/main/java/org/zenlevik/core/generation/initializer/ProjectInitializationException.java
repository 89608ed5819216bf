// Stand-in for the Zenlevik core's project initialization: initializing a project failed.
package org.zenlevik.core.generation.initializer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class ProjectInitializationException extends CoreException
{
    private static final long serialVersionUID = 1L;

    public ProjectInitializationException(Throwable cause)
    {
        super(new Status(IStatus.ERROR, "org.zenlevik.core", String.valueOf(cause.getMessage()), cause));
    }
}
