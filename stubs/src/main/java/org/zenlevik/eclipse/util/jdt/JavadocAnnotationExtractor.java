// Stand-in for the Zenlevik core's reader of Javadoc tags ("@name value") on a member.
package org.zenlevik.eclipse.util.jdt;

import org.eclipse.jdt.core.IMember;
import org.eclipse.jdt.core.JavaModelException;

public class JavadocAnnotationExtractor
{
    private final String javadoc;

    public JavadocAnnotationExtractor(IMember member)
    {
        String text = null;
        try
        {
            text = JavaSourceFile.javadocOf(member);
        }
        catch (JavaModelException e)
        {
            // a member whose source cannot be read has no tags
        }
        this.javadoc = text;
    }

    /** The text after the tag on its line ("" when it has none), or null when the tag is absent. */
    public String getValue(String tag)
    {
        if (javadoc == null)
        {
            return null;
        }
        for (String line : javadoc.split("\r?\n|\r"))
        {
            line = line.trim();
            if (line.startsWith("/**"))
            {
                line = line.substring(3);
            }
            if (line.endsWith("*/"))
            {
                line = line.substring(0, line.length() - 2);
            }
            line = line.replaceFirst("^\\s*\\*+", "").trim();
            if (line.startsWith("@" + tag) && (line.length() == tag.length() + 1 || Character.isWhitespace(line.charAt(tag.length() + 1))))
            {
                return line.substring(tag.length() + 1).trim();
            }
        }
        return null;
    }

    public boolean hasAnnotation(String tag)
    {
        return getValue(tag) != null;
    }

    /** "[value]" gives "value"; other text is returned trimmed; null stays null. */
    public static String stripBrackets(String value)
    {
        if (value == null)
        {
            return null;
        }
        value = value.trim();
        if (value.startsWith("[") && value.endsWith("]"))
        {
            value = value.substring(1, value.length() - 1).trim();
        }
        return value;
    }
}
