// Stand-in for the Zenlevik core's model: how a request mapping supplies an operation input (holds what is set).
package org.zenlevik.core.model.web.impl;

import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.core.model.web.RequestMappingInput;
import org.zenlevik.core.model.web.RequestMappingInputType;

public class RequestMappingInputImpl extends ZenlevikElementImpl implements RequestMappingInput
{
    protected RequestMappingInputType mappedAs = RequestMappingInputType.REQUESTPARAM;

    protected String value;

    protected boolean required = true;

    protected IZenlevikElement input;

    protected RequestMappingInputImpl()
    {
        super();
    }

    public RequestMappingInputType getMappedAs()
    {
        return mappedAs;
    }

    public void setMappedAs(RequestMappingInputType newMappedAs)
    {
        mappedAs = newMappedAs;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String newValue)
    {
        value = newValue;
    }

    public boolean isRequired()
    {
        return required;
    }

    public void setRequired(boolean newRequired)
    {
        required = newRequired;
    }

    public IZenlevikElement getInput()
    {
        return input;
    }

    public void setInput(IZenlevikElement newInput)
    {
        input = newInput;
    }
}
