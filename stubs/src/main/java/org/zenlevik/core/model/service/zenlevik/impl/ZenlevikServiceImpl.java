// Stand-in for the Zenlevik core's model: a service modelled in Zenlevik (holds what is set).
package org.zenlevik.core.model.service.zenlevik.impl;

import java.util.List;

import org.zenlevik.core.model.impl.CoreImpl;
import org.zenlevik.core.model.impl.OwnedEList;
import org.zenlevik.core.model.service.Operation;
import org.zenlevik.core.model.service.zenlevik.ZenlevikService;

public class ZenlevikServiceImpl extends CoreImpl implements ZenlevikService
{
    protected List<Operation> operations = new OwnedEList<Operation>(this);

    protected ZenlevikServiceImpl()
    {
        super();
    }

    /** The operations held in the service. */
    public List<Operation> getOperations()
    {
        return operations;
    }
}
