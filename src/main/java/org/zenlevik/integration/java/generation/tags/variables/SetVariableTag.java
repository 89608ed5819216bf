/*
 * Container tag that writes setter code for the selected VariablePath once its body has been
 * processed. doBeforeBody reads the attributes into fields, setBodyContent may replace a blank
 * parameter with the body text, and doAfterBody hands parameter and useMethod to the adapted
 * IVariablePathEmitter. The fields carry state across these calls, and the getters expose the
 * final values.
 */
package org.zenlevik.integration.java.generation.tags.variables;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jet.BufferedJET2Writer;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.variable.VariablePath;
import org.zenlevik.integration.java.generation.adapter.IVariablePathEmitter;
import org.zenlevik.integration.java.generation.tags.ZenlevikContainerTag;

public class SetVariableTag extends ZenlevikContainerTag
{
    private VariablePath variablePath;
    private String parameter;
    private boolean useMethod;
    /**
     * True only when the body text replaced a blank parameter attribute.
     */
    private boolean bodyParameter = false;
    
    @Override
    public void doBeforeBody(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException
    {
        // The cast assumes select resolves to a VariablePath; any other non-null element type
        // throws ClassCastException.
        variablePath = (VariablePath)getElementFromXPath(getAttribute("select"), context);
        parameter = getAttribute("parameter");
        useMethod = getBoolean(getAttribute("useMethod"), true);
    }
    
    @Override
    public void doAfterBody(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException
    {
        // With no selected path, the collected parameter is discarded and nothing is written.
        if (variablePath != null)
        {
            IVariablePathEmitter emitter = getEmitter(context, IVariablePathEmitter.class, variablePath);
            
            if (emitter != null)
                out.write(emitter.emitSetter(parameter, useMethod));
        }
    }
    
    @Override
    public void setBodyContent(JET2Writer bodyContent)
    {
        // The cast relies on the body writer being buffered, since its whole text is read as the
        // candidate parameter.
        BufferedJET2Writer bufferedWriter = (BufferedJET2Writer)bodyContent;
        String bodyText = bufferedWriter.getContent();
        
        // The body content is used as the parameter only when no parameter attribute was given
        if (!StringUtils.isBlank(bodyText) && StringUtils.isBlank(parameter))
        {
            parameter = bodyText;
            bodyParameter = true;
        }
    }
    
    public VariablePath getVariablePath()
    {
        return variablePath;
    }

    public String getParameter()
    {
        return parameter;
    }
    
    public boolean isUseMethod()
    {
        return useMethod;
    }

    public boolean isBodyParameter()
    {
        return bodyParameter;
    }
}
