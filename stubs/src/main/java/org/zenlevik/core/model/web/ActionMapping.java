// Stand-in for the Zenlevik core's model: a request mapping of a web controller.
package org.zenlevik.core.model.web;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMethod;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.service.Operation;
import org.zenlevik.core.model.variable.VariableText;

public interface ActionMapping extends IZenlevikElement
{
    String getUrl();

    List<RequestMethod> getRequestMethods();

    String getParams();

    List<RequestMappingInput> getInputMappings();

    Operation getOperation();

    Action getAction();

    Conversation getConversation();

    VariableText getView();

    boolean isViewIsRedirect();

    VariableText getBindingErrorView();

    boolean isBindingErrorViewIsRedirect();

    boolean isBinding();

    String getValidationClassName();

    String getValidationMethodName();
}
