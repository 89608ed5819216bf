package org.zenlevik.integration.java.generation.tags.variables;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.regex.Matcher;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.common.util.ConversionUtils;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.context.VariableParser;
import org.zenlevik.core.model.type.PrimitiveType;
import org.zenlevik.core.model.variable.VariableText;
import org.zenlevik.integration.java.generation.adapter.IVariableTextEmitter;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

/**
 * Generates the text value for a variable with text type.  Supports converting the text value
 * to a different type using the <code>castTo</code> attribute, which supports <code>DECIMAL</code>,
 * <code>INTEGER</code>, and <code>TEXT</code>.  Conversion, if it succeeds, will remove the 
 * double quotes.  For example, "1" would become 1 for decimal and integer types.
 * <p>
 * Note that if no cast can be performed or the <code>castTo</code> attribute is set to TEXT and the
 * variable source is not a single variable, if the <code>castWith</code> attribute is set it will be used
 * to wrap the variable text, with the string "[0]" in the attribute being replaced by the variable text.
 */
public class VariableTextTag extends JavaEmitterTag
{
    /**
     * Regular expression for the literal "[0]"; the brackets are escaped so they are not read as a
     * character class.
     */
    public static final String REPLACER = "\\[0\\]";
    
    @Override
    public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException
    {
        IZenlevikElement element = getElementFromXPath(getAttribute("select"), context);
        String useMethText = getAttribute("useMethod");
        boolean useMethod = (useMethText == null? true : Boolean.parseBoolean(useMethText));
        String castWith = super.getAttribute("castWith");
        String castTo = super.getAttribute("castTo");
        
        IVariableTextEmitter emitter = getEmitter(context, IVariableTextEmitter.class, element);
        
        if (emitter != null)
        {
            // The emitter gets the cast target as a PrimitiveType, or null when castTo is blank or
            // names no constant type.
            String parsedText = emitter.emitVariableText(useMethod, getPrimitiveType(castTo));
            String stripped = stripQuotes(parsedText);
            
            // Quotes are dropped only when castTo is set, the stripped text converts to that type
            // and the type is not TEXT; castTo "INTEGER" turns "1" into 1. Otherwise castWith
            // wraps the text, but only when it is more than a single variable reference.
            if (castTo != null && canCast(stripped, castTo) && !StringUtils.equalsIgnoreCase(castTo, PrimitiveType.TEXT.toString()))
                parsedText = stripped;
            else if (castWith != null && !VariableParser.isSingleVariableOnly((VariableText)element))
                parsedText = castWith.replaceAll(REPLACER, Matcher.quoteReplacement(parsedText));
            
            writeResult(context, out, parsedText);
        }
    }
    
    /**
     * Removes at most one leading and one trailing double quote, each independently: "abc" and
     * "abc both become abc.
     */
    public String stripQuotes(String value)
    {
        StringBuilder sb = new StringBuilder(value);
        
        if (sb.charAt(0) == '"')
            sb.deleteCharAt(0);
        
        int end = sb.length() - 1;
        
        if (sb.charAt(end) == '"')
            sb.deleteCharAt(end);
        
        return sb.toString();
    }
    
    protected PrimitiveType getPrimitiveType(String castTo)
    {
        // Case-insensitive match against PrimitiveType.CONSTANT_TYPES; a name outside that set
        // yields null.
        if (!StringUtils.isBlank(castTo))
        {
            Iterator iterator = PrimitiveType.CONSTANT_TYPES.iterator();
            
            while (iterator.hasNext())
            {
                PrimitiveType type = (PrimitiveType)iterator.next();
                
                if (StringUtils.equalsIgnoreCase(type.toString(), castTo))
                    return type;
            }
        }
        
        return null;
    }
    
    /**
     * True only when ConversionUtils returns a non-null value; a castTo other than INTEGER,
     * DECIMAL or TEXT always gives false.
     */
    public boolean canCast(String value, String castTo)
    {
        Object result = null;
        
        if (StringUtils.equalsIgnoreCase(castTo, PrimitiveType.INTEGER.toString()))
            result = ConversionUtils.safeConvert(value, Integer.class);
        else if (StringUtils.equalsIgnoreCase(castTo, PrimitiveType.DECIMAL.toString()))
            result = ConversionUtils.safeConvert(value, BigDecimal.class);
        else if (StringUtils.equalsIgnoreCase(castTo, PrimitiveType.TEXT.toString()))
            result = ConversionUtils.safeConvert(value, String.class);

        if (result != null)
            return true;
        
        return false;
    }
}
