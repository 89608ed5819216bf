// Stand-in for JET2's XPath function: called with its arguments already evaluated (NodeSet, String, Number, Boolean).
package org.eclipse.jet.xpath;

import java.util.List;

public interface XPathFunction
{
    @SuppressWarnings("rawtypes")
    Object evaluate(List args);
}
