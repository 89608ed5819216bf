// Stand-in for the Zenlevik core's model: an exception (holds what is set).
package org.zenlevik.core.model.service.impl;

import org.eclipse.jdt.core.IType;
import org.zenlevik.core.model.impl.CoreImpl;
import org.zenlevik.core.model.service.Exception;

public class ExceptionImpl extends CoreImpl implements Exception
{
    protected String fullyQualifiedName;

    protected IType iType;

    protected boolean legacyScheme;

    protected ExceptionImpl()
    {
        super();
    }

    public String getFullyQualifiedName()
    {
        return fullyQualifiedName;
    }

    public void setFullyQualifiedName(String newFullyQualifiedName)
    {
        fullyQualifiedName = newFullyQualifiedName;
    }

    public IType getIType()
    {
        return iType;
    }

    public void setIType(IType newIType)
    {
        iType = newIType;
    }

    public boolean isLegacyScheme()
    {
        return legacyScheme;
    }

    public void setLegacyScheme(boolean newLegacyScheme)
    {
        legacyScheme = newLegacyScheme;
    }
}
