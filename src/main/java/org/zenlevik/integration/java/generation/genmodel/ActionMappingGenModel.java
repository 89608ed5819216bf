package org.zenlevik.integration.java.generation.genmodel;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.CoreException;
import org.zenlevik.core.generation.IGenModel;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.context.VariableParser;
import org.zenlevik.core.model.service.Operation;
import org.zenlevik.core.model.variable.VariablePath;
import org.zenlevik.core.model.variable.VariableText;
import org.zenlevik.core.model.web.ActionMapping;
import org.zenlevik.core.model.web.Conversation;
import org.zenlevik.integration.java.generation.OperationUtils;

/**
 * Wraps an ActionMapping and splits each view into either static text or a variable path for the
 * templates.
 */
public class ActionMappingGenModel implements IGenModel {
    private final ActionMapping mapping;

    public ActionMappingGenModel(ActionMapping mapping) {
        this.mapping = mapping;
    }

    /**
     * Get the static view name, if present.  Returns null if there is no static view defined. 
     * @return
     */
    public String getStaticView() {
        String staticView = null;
        
        // A view containing variables is never static; it is exposed through getVariableView
        // instead.
        if (mapping.getView() != null && ! containsVariables(mapping.getView())) {
            staticView = mapping.getView().getText();
        }
        return staticView;
    }
    
    /**
     * Returns the static error view name, if present. Returns null if there is no static error view defined.
     * @return
     */
    public String getStaticErrorView() {
        // Same rule as getStaticView, applied to the binding error view.
        if(mapping.getBindingErrorView() == null || containsVariables(mapping.getBindingErrorView())) {
            return null;
        } else {
            return mapping.getBindingErrorView().getText();
        }
    }
    
    /**
     * Get the variable view name, if one exists.  Will return a null VariablePath
     * if the view name is not a variable.
     * @return
     */
    public VariablePath getVariableView() {
        VariablePath rawVariable = null;
        
        if (containsVariables(mapping.getView())) {
            // Only the first variable path is used, even when the view text holds several.
            rawVariable = convert(mapping.getView());
        }
        return rawVariable;
    }
    
    /**
     * get the variable error view name, if one exists.  Will return a null VariablePath
     * if the error view name is not a variable
     * @return
     */
    public VariablePath getVariableErrorView() {
        VariablePath rawVariable = null;
        
        if (containsVariables(mapping.getBindingErrorView())) {
            rawVariable = convert(mapping.getBindingErrorView());
        }
        
        return rawVariable;
    }

    public String getUrl() {
        return mapping.getUrl();
    }
    
    public Action getAction() {
        return mapping.getAction();
    }
    
    public Conversation getConversation() {
        return mapping.getConversation();
    }
    
    public Operation getOperation() {
        return mapping.getOperation();
    }
    
    /**
     * Returns true if the view is a redirect that does not point to a JSP under WEB-INF. 
     * @return
     */
    public boolean isViewPlainRedirect()
    {
        // A redirect is either WEB-INF or plain, never both.
        if (mapping.isViewIsRedirect() && ! isViewWebinfRedirect())
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    public boolean isReturningModel() {
        // Always true, whatever the mapping holds.
        return true;
    }
    
    /**
     * Returns true if the error view is a redirect that does not point to a JSP under WEB-INF. 
     * @return
     */
    public boolean isErrorViewPlainRedirect()
    {
        if (mapping.isBindingErrorViewIsRedirect() && ! isErrorViewWebinfRedirect())
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Returns true if the view is a redirect to a JSP under the WEB-INF folder
     * of the web module.  Returns false if the view is not defined, is not a
     * redirect or contains variables.
     * @return
     */
    public boolean isViewWebinfRedirect()
    {
        // Also requires a non-blank view without variables, which is what lets
        // getWebinfRedirectView rely on getStaticView being non-null.
        if (mapping.isViewIsRedirect() && isWebinfoRedirect(mapping.getView())) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Returns true if the error view is a redirect to a JSP under the WEB-INF folder
     * of the web module.  Returns false if the error view is not defined, is not a
     * redirect or contains variables.
     * @return
     */
    public boolean isErrorViewWebinfRedirect()
    {
        if (mapping.isBindingErrorViewIsRedirect() && isWebinfoRedirect(mapping.getBindingErrorView())) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Returns true if there is a custom validator defined, that is there is a
     * validation class name and a validation method name defined
     * @return
     */
    public boolean isCustomValidator() {
        // Both names must be non-blank; one alone does not count as a custom validator.
        return (! StringUtils.isBlank(mapping.getValidationClassName()) 
                && ! StringUtils.isBlank(mapping.getValidationMethodName()));
    }
    
    /**
     * If there is a view which is a redirect to a JSP under WEB-INF, returns it
     * otherwise null.
     * @return
     */
    public WebinfJSPRedirect getWebinfRedirectView() {
        if (isViewWebinfRedirect()) {
            return new WebinfJSPRedirect(getStaticView());
        }
        else {
            return null;
        }
    }
    
    /**
     * If there is an error view which is a redirect to a JSP under WEB-INF, returns it
     * otherwise null.
     * @return
     */
    public WebinfJSPRedirect getWebinfRedirectErrorView() {
        if (isErrorViewWebinfRedirect()) {
            return new WebinfJSPRedirect(getStaticErrorView());
        }
        else {
            return null;
        }
    }
    
    
    /**
     * If there is a custom validator, return the class name,
     * otherwise null.
     * @return
     */
    public String getValidationClassName() {
        return mapping.getValidationClassName();
    }
    
    /**
     * If there is a custom validator, return the method name,
     * otherwise null.
     * @return
     */
    public String getValidationMethodName() {
        return mapping.getValidationMethodName();
    }
    
    public boolean isBinding() {
        // A binding mapping without a conversation is treated as non-binding.
        return (mapping.isBinding() && getConversation() != null);
    }
    
    private static boolean isWebinfoRedirect(VariableText var) {
        String text = (var == null ? null : var.getText());
        if (! StringUtils.isBlank(text)) {
            String lcText = text.toLowerCase();
            // Case-insensitive: "/WEB-INF/views/list.JSP" matches, while "/views/list.jsp" and
            // "/WEB-INF/list.html" do not.
            if (lcText.startsWith("/web-inf") && lcText.endsWith(".jsp")
                && !containsVariables(var)) {
                    return true;
            }
        }
        return false;
    }
        
    public boolean isMappingMethodOperationName() throws CoreException 
    {
        // A mapping without an operation is never reported as a single-mapping operation, and
        // OperationUtils is not consulted.
        if (mapping.getOperation() == null) {
            return false;
        }
        return isSingleMappingOperation();
    }
    
    public boolean isSingleMappingOperation() throws CoreException 
    {
       return OperationUtils.isSingleMappingOperation(mapping);
    }
    
    public boolean isViewOnly() {
        if (mapping.getOperation() == null) {
            return true;
        }
        return false;
    }
    
    private static VariablePath convert(VariableText text) {
        List<VariablePath> list = text.getOrderedVariablePaths();
        // Null when the text yields no variable paths.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        else {
            return null;
        }
    }
    
    /**
     * Returns true if the text contains variable references.
     */
    private static boolean containsVariables(VariableText var) {
        return VariableParser.containsVariables(var);
    }
}
