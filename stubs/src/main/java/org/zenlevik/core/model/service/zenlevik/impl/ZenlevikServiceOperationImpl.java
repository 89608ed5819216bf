// TODO
package org.zenlevik.core.model.service.zenlevik.impl;

import org.zenlevik.core.model.impl.CoreImpl;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;

public class ZenlevikServiceOperationImpl extends CoreImpl implements ZenlevikServiceOperation
{
    public ZenlevikServiceOperationImpl()
    {
        super();
    }
}
