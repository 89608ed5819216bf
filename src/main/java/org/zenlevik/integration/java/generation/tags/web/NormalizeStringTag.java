package org.zenlevik.integration.java.generation.tags.web;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.XPathContextExtender;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

/**
 * Normalizes a string so that any characters other than letters, digits and underscores
 * are removed from the string returned by resolving the XPath given in the
 * <code>select</code> attribute, and emits the result.
 */
public class NormalizeStringTag extends JavaEmitterTag
{
    @Override
    public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException
    {
        String selectXPath = getAttribute("select");
        XPathContextExtender xpathContext = XPathContextExtender.getInstance(context);
        // The select XPath is resolved relative to the current XPath context object.
        String result = xpathContext.resolveAsString(xpathContext.currentXPathContextObject(), selectXPath);
        result = normalize(result);
        writeResult(context, out, result);
    }
    
    /**
     * Null becomes the empty string. Java's \w is [a-zA-Z_0-9] here, so non-ASCII letters are
     * removed as well: "my-app 2" becomes "myapp2".
     */
    public static String normalize(String input)
    {
        if (input == null)
            input = "";
        else
            input = input.replaceAll("[^\\w]", "");
        return input;
    }
}
