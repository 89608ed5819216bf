// Stand-in for the Zenlevik core's model: a request mapping of a web controller (holds what is set).
package org.zenlevik.core.model.web.impl;

import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.springframework.web.bind.annotation.RequestMethod;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.core.model.service.Operation;
import org.zenlevik.core.model.variable.VariableText;
import org.zenlevik.core.model.web.ActionMapping;
import org.zenlevik.core.model.web.Conversation;
import org.zenlevik.core.model.web.RequestMappingInput;

public class ActionMappingImpl extends ZenlevikElementImpl implements ActionMapping
{
    protected String url;

    protected List<RequestMethod> requestMethods = new BasicEList<RequestMethod>();

    protected String params;

    protected List<RequestMappingInput> inputMappings = new BasicEList<RequestMappingInput>();

    protected Operation operation;

    protected Action action;

    protected Conversation conversation;

    protected VariableText view;

    protected boolean viewIsRedirect;

    protected VariableText bindingErrorView;

    protected boolean bindingErrorViewIsRedirect;

    protected boolean binding;

    protected String validationClassName;

    protected String validationMethodName;

    protected ActionMappingImpl()
    {
        super();
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String newUrl)
    {
        url = newUrl;
    }

    public List<RequestMethod> getRequestMethods()
    {
        return requestMethods;
    }

    public String getParams()
    {
        return params;
    }

    public void setParams(String newParams)
    {
        params = newParams;
    }

    public List<RequestMappingInput> getInputMappings()
    {
        return inputMappings;
    }

    public Operation getOperation()
    {
        return operation;
    }

    public void setOperation(Operation newOperation)
    {
        operation = newOperation;
    }

    public Action getAction()
    {
        return action;
    }

    public void setAction(Action newAction)
    {
        action = newAction;
    }

    public Conversation getConversation()
    {
        return conversation;
    }

    public void setConversation(Conversation newConversation)
    {
        conversation = newConversation;
    }

    public VariableText getView()
    {
        return view;
    }

    public void setView(VariableText newView)
    {
        view = newView;
    }

    public boolean isViewIsRedirect()
    {
        return viewIsRedirect;
    }

    public void setViewIsRedirect(boolean newViewIsRedirect)
    {
        viewIsRedirect = newViewIsRedirect;
    }

    public VariableText getBindingErrorView()
    {
        return bindingErrorView;
    }

    public void setBindingErrorView(VariableText newBindingErrorView)
    {
        bindingErrorView = newBindingErrorView;
    }

    public boolean isBindingErrorViewIsRedirect()
    {
        return bindingErrorViewIsRedirect;
    }

    public void setBindingErrorViewIsRedirect(boolean newBindingErrorViewIsRedirect)
    {
        bindingErrorViewIsRedirect = newBindingErrorViewIsRedirect;
    }

    public boolean isBinding()
    {
        return binding;
    }

    public void setBinding(boolean newBinding)
    {
        binding = newBinding;
    }

    public String getValidationClassName()
    {
        return validationClassName;
    }

    public void setValidationClassName(String newValidationClassName)
    {
        validationClassName = newValidationClassName;
    }

    public String getValidationMethodName()
    {
        return validationMethodName;
    }

    public void setValidationMethodName(String newValidationMethodName)
    {
        validationMethodName = newValidationMethodName;
    }
}
