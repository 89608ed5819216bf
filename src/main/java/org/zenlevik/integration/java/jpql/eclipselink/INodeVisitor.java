/*
 * Callback for each visited child node, plus a flag that allows descending below it.
 */
package org.zenlevik.integration.java.jpql.eclipselink;

import org.eclipse.persistence.internal.jpa.parsing.Node;

public interface INodeVisitor {
	public void visit (Node parentNode, Node node, boolean isLeft);
	public boolean shouldContinue();
}
