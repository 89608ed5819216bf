/*
 * Contract NodeNavigator drives: visit gets each node with its parent, then shouldContinue decides
 * whether the walk goes on.
 */
package org.zenlevik.integration.java.jpql.openjpa;

public interface INodeVisitor
{

    /**
     * NodeNavigator always passes true for isChild.
     */
    public void visit(SimpleNode parentNode, SimpleNode node, boolean isChild);

    public boolean shouldContinue();
}
