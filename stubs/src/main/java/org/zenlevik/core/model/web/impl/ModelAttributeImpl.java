// Stand-in for the Zenlevik core's model: a model-attribute operation of a web controller (holds what is set).
package org.zenlevik.core.model.web.impl;

import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.core.model.service.Operation;
import org.zenlevik.core.model.web.ModelAttribute;

public class ModelAttributeImpl extends ZenlevikElementImpl implements ModelAttribute
{
    protected Operation operation;

    protected String value;

    protected ModelAttributeImpl()
    {
        super();
    }

    public Operation getOperation()
    {
        return operation;
    }

    public void setOperation(Operation newOperation)
    {
        operation = newOperation;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String newValue)
    {
        value = newValue;
    }
}
