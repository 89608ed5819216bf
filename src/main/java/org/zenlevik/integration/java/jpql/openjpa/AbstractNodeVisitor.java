/*
 * Base for visitors that walk the whole tree: shouldContinue always answers true, so NodeNavigator
 * never stops early.
 */
package org.zenlevik.integration.java.jpql.openjpa;

public abstract class AbstractNodeVisitor implements INodeVisitor
{
    public boolean shouldContinue()
    {
        return true;
    }

}
