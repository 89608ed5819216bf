// Stand-in for the Zenlevik core's base of EMF validation constraints.
package org.zenlevik.core.validation;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.validation.IValidationContext;

public abstract class BaseValidationConstraint
{
    /** Validates the target object, reporting through the context's status factories. */
    protected abstract IStatus doValidation(EObject target, IValidationContext context);
}
