/*
 * Walks a parse tree depth first in pre-order from a given root, handing every descendant (never
 * the root itself) with its parent to an INodeVisitor. After each visit the visitor's
 * shouldContinue is checked, and a false answer ends the whole walk, not just the current branch.
 * getChildNode runs this walk with a NodeProvider to find the first descendant with a given id.
 */
package org.zenlevik.integration.java.jpql.openjpa;

public class NodeNavigator
{
    private SimpleNode rootNode;

    public NodeNavigator(SimpleNode rootNode)
    {
        this.rootNode = rootNode;
    }

    public void visitNodes(INodeVisitor nodeVisitor)
    {
        visitNodes(nodeVisitor, rootNode);
    }

    /**
     * Returns false once the visitor has asked to stop, so every enclosing loop returns at once; a
     * node with no children returns true.
     */
    protected boolean visitNodes(INodeVisitor nodeVisitor, SimpleNode currentNode)
    {
        if (currentNode.jjtGetNumChildren() > 0)
        {
            for (Node node : currentNode.children)
            {
                SimpleNode simpleNode = (SimpleNode) node;
                if (!visitNode(nodeVisitor, currentNode, simpleNode))
                    return false;
            }
            return true;
        }
        return true;
    }

    protected boolean visitNode(INodeVisitor nodeVisitor, SimpleNode parentNode,
            SimpleNode currentNode)
    {
        // The node is visited before its children, which gives pre-order.
        nodeVisitor.visit(parentNode, currentNode, true);
        if (!nodeVisitor.shouldContinue())
            return false;

        return visitNodes(nodeVisitor, currentNode);
    }

    /**
     * Searches only below parentNode, so parentNode itself is never matched even when its id
     * equals id; returns null when no descendant has that id.
     */
    public static SimpleNode getChildNode(SimpleNode parentNode, int id)
    {
        NodeNavigator navigator = new NodeNavigator(parentNode);
        NodeProvider nodeProvider = new NodeProvider(id);
        navigator.visitNodes(nodeProvider);
        return nodeProvider.getNode();

    }

}
