// Stand-in for the Zenlevik core's model provider API: supplies the types a model can use.
package org.zenlevik.core.model.provider.type;

import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;
import org.zenlevik.core.model.context.IModelAndJavaContext;
import org.zenlevik.core.model.type.IType;
import org.zenlevik.eclipse.ZenlevikException;

public interface ZenlevikTypeProvider
{
    Collection<IType> getTypes(IModelAndJavaContext context, String filter, IProgressMonitor monitor)
        throws ZenlevikException;
}
