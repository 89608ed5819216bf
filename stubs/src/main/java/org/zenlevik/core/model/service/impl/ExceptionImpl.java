// TODO
package org.zenlevik.core.model.service.impl;

import org.zenlevik.core.model.impl.CoreImpl;
import org.zenlevik.core.model.service.Exception;

public class ExceptionImpl extends CoreImpl implements Exception
{
    public ExceptionImpl()
    {
        super();
    }
}
