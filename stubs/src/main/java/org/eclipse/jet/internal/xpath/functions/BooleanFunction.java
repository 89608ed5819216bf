// Stand-in for JET2's XPath boolean() function: the XPath rules for converting a value to a boolean.
package org.eclipse.jet.internal.xpath.functions;

import org.eclipse.jet.xpath.NodeSet;

public class BooleanFunction
{
    /** A node set is true when not empty, a number when neither zero nor NaN, a string when not empty; any other node is true. */
    public static boolean evaluate(Object arg)
    {
        if (arg == null)
        {
            return false;
        }
        if (arg instanceof Boolean)
        {
            return ((Boolean) arg).booleanValue();
        }
        if (arg instanceof NodeSet)
        {
            return !((NodeSet) arg).isEmpty();
        }
        if (arg instanceof Number)
        {
            double value = ((Number) arg).doubleValue();
            return value != 0 && !Double.isNaN(value);
        }
        if (arg instanceof String)
        {
            return ((String) arg).length() > 0;
        }
        return true;
    }
}
