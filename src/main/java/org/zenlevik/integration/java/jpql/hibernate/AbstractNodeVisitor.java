package org.zenlevik.integration.java.jpql.hibernate;

/**
 * Abstract Visitor. Keeps visiting by default.
 */
public abstract class AbstractNodeVisitor implements INodeVisitor{

	/**
	 * Returning true makes NodeNavigator walk the whole tree; a subclass that returns false stops
	 * the walk right after the current visit.
	 */
	@Override
	public boolean shouldContinue() {
		return true;
	}
}
