package org.zenlevik.integration.java.jpql.hibernate;

import org.hibernate.hql.ast.tree.Node;

/**
 * This is a Visitor Pattern interface to visit JPQL statement nodes
 */
@SuppressWarnings("restriction")
public interface INodeVisitor {
	
	/**
	 * This method receives a Node to be visited.
	 * 
	 * @param parentNode	the parent node of the current node
	 * @param node			the given node to be visited
	 * @param isCompoundNode value equals true if the node is the first child of its parent
	 */
	public void visit(Node parentNode, Node node, boolean isCompoundNode);
	
	/**
	 * Should visitor keep visiting?
	 * 
	 * @return true if the visitor should continue, false if it is done.
	 */
	public boolean shouldContinue();
}
