// Stand-in for WTP's data model operation: an operation the caller executes.
package org.eclipse.wst.common.frameworks.datamodel;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public interface IDataModelOperation
{
    IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException;
}
