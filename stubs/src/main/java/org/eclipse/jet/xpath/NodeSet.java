// Stand-in for JET2's XPath node set: the nodes an expression selected, in document order.
package org.eclipse.jet.xpath;

import java.util.Collection;

public interface NodeSet extends Collection<Object>
{
}
