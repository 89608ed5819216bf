// Stand-in for the Zenlevik core's model persistence: a model could not be read or written.
package org.zenlevik.core.model.persistence;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class PersistenceException extends CoreException
{
    private static final long serialVersionUID = 1L;

    public PersistenceException(String message)
    {
        this(message, null);
    }

    public PersistenceException(String message, Throwable cause)
    {
        super(new Status(IStatus.ERROR, "org.zenlevik.core", message, cause)); //$NON-NLS-1$
    }
}
