// Stand-in for the Zenlevik core's checked exception (a CoreException with an error status of the given plug-in).
package org.zenlevik.eclipse;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class ZenlevikException extends CoreException
{
    private static final long serialVersionUID = 1L;

    public ZenlevikException(String pluginId)
    {
        super(new Status(IStatus.ERROR, pluginId, null));
    }

    public ZenlevikException(String pluginId, Throwable cause)
    {
        super(new Status(IStatus.ERROR, pluginId, cause == null ? null : cause.getMessage(), cause));
    }

    public ZenlevikException(String pluginId, String message)
    {
        super(new Status(IStatus.ERROR, pluginId, message));
    }
}
