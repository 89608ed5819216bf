// Stand-in for EMF Validation's context: makes the statuses a constraint returns.
package org.eclipse.emf.validation;

import org.eclipse.core.runtime.IStatus;

public interface IValidationContext
{
    IStatus createSuccessStatus();

    IStatus createFailureStatus(Object... messageArguments);
}
