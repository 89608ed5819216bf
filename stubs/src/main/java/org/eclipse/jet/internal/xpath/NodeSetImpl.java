// Stand-in for JET2's node set implementation: a list of nodes (holds what is added).
package org.eclipse.jet.internal.xpath;

import java.util.ArrayList;

import org.eclipse.jet.xpath.NodeSet;

public class NodeSetImpl extends ArrayList<Object> implements NodeSet
{
    private static final long serialVersionUID = 1L;
}
