/*
 * Visitor that records the first node, in NodeNavigator's pre-order, whose id equals the one
 * given, and stops the walk as soon as it has one.
 */
package org.zenlevik.integration.java.jpql.openjpa;

public class NodeProvider extends AbstractNodeVisitor
{

    private SimpleNode foundNode;

    private int id;

    public NodeProvider(int id)
    {
        this.id = id;
    }

    /**
     * Answers false right after a match, so later nodes with the same id cannot replace foundNode.
     */
    @Override
    public boolean shouldContinue()
    {
        if (foundNode == null)
            return true;
        else
            return false;
    }

    public void visit(SimpleNode parentNode, SimpleNode node, boolean isChild)
    {
        if (node.getId() == id)
        {
            foundNode = node;
        }

    }

    /**
     * null if the walk met no matching node.
     */
    public SimpleNode getNode()
    {
        return foundNode;
    }

}
