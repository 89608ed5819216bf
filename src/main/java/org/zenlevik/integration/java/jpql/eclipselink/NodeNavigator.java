/*
 * Walks a parse tree depth first, left child before right, handing each node below the root to a
 * visitor together with its parent and side; the root itself is never passed to the visitor. After
 * each visit the visitor may stop the descent into that node's children.
 */
package org.zenlevik.integration.java.jpql.eclipselink;

import org.eclipse.persistence.internal.jpa.parsing.Node;

public class NodeNavigator {

	private Node rootNode;

	public NodeNavigator(Node rootNode) {
		super();
		this.rootNode = rootNode;
	}

	public void visitNodes(INodeVisitor nodeVisitor) {
		this.visitNodes(nodeVisitor, this.rootNode);
	}

	protected void visitNodes(INodeVisitor nodeVisitor, Node currentNode) {
		if (currentNode.hasLeft()) {
			this.visitNode(nodeVisitor, currentNode, currentNode.getLeft(),true);
		}
		if (currentNode.hasRight()) {
			this.visitNode(nodeVisitor, currentNode, currentNode.getRight(), false);
		}
	}

	protected void visitNode(INodeVisitor nodeVisitor, Node parentNode, Node currentNode, boolean isLeft) {
		nodeVisitor.visit(parentNode, currentNode, isLeft);
		if (!nodeVisitor.shouldContinue()) {
			return;
		}
		this.visitNodes(nodeVisitor, currentNode);
	}
}
