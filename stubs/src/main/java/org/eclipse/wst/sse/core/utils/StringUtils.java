// Stand-in for WTP SSE's string utilities: replaces every occurrence of a string.
package org.eclipse.wst.sse.core.utils;

public class StringUtils
{
    public static String replace(String aString, String source, String target)
    {
        return aString.replace(source, target);
    }
}
