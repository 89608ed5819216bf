/*
 * Validation constraint that treats the model as a Project, runs the shared custom collection type
 * check on it and maps the result onto the validation context's status.
 */
package org.zenlevik.integration.java.generation.validation;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.validation.IValidationContext;
import org.zenlevik.integration.java.generation.util.CollectionTypeUtils;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.validation.BaseValidationConstraint;

public class CustomCollectionTypeConstraint extends BaseValidationConstraint
{
	@Override
	protected IStatus doValidation(EObject model, IValidationContext context)
	{
		Project project = (Project)model;
		IStatus status = CollectionTypeUtils.validateCustomCollectionType(project);
		if(!status.isOK())
		{
			// Only the message of the check's status is carried over into the context's failure
			// status.
			return context.createFailureStatus(status.getMessage());
		}
		return context.createSuccessStatus();
	}
}
