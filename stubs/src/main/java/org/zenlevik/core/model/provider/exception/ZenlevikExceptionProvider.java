// Stand-in for the Zenlevik core's model provider API: supplies the exceptions a model can throw.
package org.zenlevik.core.model.provider.exception;

import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;
import org.zenlevik.core.model.context.IModelAndJavaContext;
import org.zenlevik.core.model.service.Exception;
import org.zenlevik.eclipse.ZenlevikException;

public interface ZenlevikExceptionProvider
{
    Collection<Exception> getExceptions(IModelAndJavaContext context, String filter, IProgressMonitor monitor)
        throws ZenlevikException;
}
