// Stand-in for the Zenlevik core's model provider API: supplies the operations a model can call.
package org.zenlevik.core.model.provider.operation;

import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;
import org.zenlevik.core.model.context.IModelContext;
import org.zenlevik.core.model.service.Operation;
import org.zenlevik.eclipse.ZenlevikException;

public interface ZenlevikOperationProvider
{
    Collection<Operation> getOperations(IModelContext context, String filter, IProgressMonitor monitor)
        throws ZenlevikException;
}
