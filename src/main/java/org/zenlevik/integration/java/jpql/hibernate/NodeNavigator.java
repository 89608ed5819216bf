package org.zenlevik.integration.java.jpql.hibernate;

import org.hibernate.hql.ast.tree.Node;

/**
 * Navigate (visit) JPQL statement nodes
 */
public class NodeNavigator {
	/**
	 * The root is never passed to the visitor itself. Only its descendants are.
	 */
	private Node rootNode;
	
	public NodeNavigator(Node rootNode){
		this.rootNode = rootNode;
	}

	/**
	 * Visit the JPQL statement below the root node in pre-order.
	 * 
	 * @param visitor	the visitor object
	 */
	public void visitNodes(INodeVisitor visitor){
		this.visitNodes(visitor, this.rootNode);
	}

	/**
	 * Visit the children of the given node in pre-order.
	 * 
	 * @param visitor	the visitor object
	 * @param node		the node whose children are visited
	 * @return boolean False, if no more node should be visited. True, otherwise.
	 */
	protected boolean visitNodes(INodeVisitor visitor, Node node){
		// A node with no children ends that branch with true.
		Node child = (Node) node.getFirstChild();
		if (child != null) {
			// get composed node (like DOT, METHOD ...)
			if (!this.visitNode(visitor, node, child, true)) {
				return false;
			}
			
			// Visit the siblings; the first child is passed as their parent
			Node sibling = (Node) child.getNextSibling();
			while (sibling != null) {
				// Siblings get the first child as their parent, not the node they hang under.
				// Visitors that test parentNode depend on this.
				if (!this.visitNode(visitor, child, sibling, false)) {
					// A false result propagates up through every recursion level, ending the whole
					// walk.
					return false;
				}
				sibling = (Node) sibling.getNextSibling();
			}
			return true;
		}

		return true;
	}
	
	/**
	 * Visit a node and call the children.
	 * 
	 * @param visitor	visitor object
	 * @param parentNode
	 * @param node		current node to be visited
	 * @param isCompoundNode	if node is the first child of its parent
	 * @return boolean False, if no more node should be visited. True, otherwise.
	 */
	protected boolean visitNode(INodeVisitor visitor, Node parentNode, Node node, boolean isCompoundNode) {
		// Visit the node
		visitor.visit(parentNode, node, isCompoundNode);
		// The stop check runs after visit(), so the node that asks to stop is still fully
		// processed, but its children are not visited.
		if(!visitor.shouldContinue()){
			return false;
		}

		// Check children
		return this.visitNodes(visitor, node);
	}
}
