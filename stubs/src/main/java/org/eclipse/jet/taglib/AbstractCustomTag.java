// Stand-in for JET2's custom tag base: what the engine sets on a tag before running it, and the tag's attributes with {xpath} parts resolved.
package org.eclipse.jet.taglib;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.XPathContextExtender;
import org.eclipse.jet.xpath.XPathRuntimeException;

public abstract class AbstractCustomTag
{
    private static final Pattern XPATH_PART = Pattern.compile("\\{([^}]*)\\}");

    private JET2Context context;

    private TagInfo tagInfo;

    private JET2Writer out;

    public void setContext(JET2Context context)
    {
        this.context = context;
    }

    public void setTagInfo(TagInfo tagInfo)
    {
        this.tagInfo = tagInfo;
    }

    public void setOut(JET2Writer out)
    {
        this.out = out;
    }

    /** The writer the tag writes to. */
    public final JET2Writer getOut()
    {
        return out;
    }

    /**
     * The attribute's value, each {xpath} part replaced by its string value against the current
     * context object (nothing when it selects nothing); null when the attribute is absent.
     */
    public final String getAttribute(String name)
    {
        String value = tagInfo.getAttribute(name);
        if (value == null)
        {
            return null;
        }
        XPathContextExtender xpath = XPathContextExtender.getInstance(context);
        Matcher part = XPATH_PART.matcher(value);
        StringBuilder result = new StringBuilder();
        while (part.find())
        {
            String text;
            try
            {
                text = xpath.resolveAsString(xpath.currentXPathContextObject(), part.group(1));
            }
            catch (XPathRuntimeException e)
            {
                throw new JET2TagException(tagInfo.getTagName() + ": attribute " + name + "=\"" + value + "\"", e);
            }
            part.appendReplacement(result, Matcher.quoteReplacement(text == null ? "" : text));
        }
        part.appendTail(result);
        return result.toString();
    }
}
