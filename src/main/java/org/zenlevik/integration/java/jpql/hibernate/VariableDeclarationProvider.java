/*
 * Collects an entity-name and alias pair from each RANGE node that NodeNavigator reaches, walking
 * the whole tree without stopping; Statement.fillVariableDeclarationFromParser then keys these
 * pairs by alias.
 */
package org.zenlevik.integration.java.jpql.hibernate;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.hql.antlr.HqlTokenTypes;
import org.hibernate.hql.ast.tree.Node;
import org.zenlevik.integration.java.jpql.IVariableDeclaration;
import org.zenlevik.integration.java.jpql.VariableDeclaration;

/**
 * Return JPQL query variable declarations
 */
public class VariableDeclarationProvider extends AbstractNodeVisitor{
	
	/** 
	 * List of variable declarations
	 */
	private List<IVariableDeclaration> variableDeclarations = new ArrayList<IVariableDeclaration>();
	
	@Override
	public boolean shouldContinue() {
		return true;
	}

	@Override
	public void visit(Node parentNode, Node currentNode, boolean isCompoundNode) {
		// each range of a FROM -> entity identifier followed by its alias
		if (currentNode.getType() == HqlTokenTypes.RANGE) {
			Node child = (Node) currentNode.getFirstChild();

			// A range adds nothing unless its first child is an IDENT and the next sibling is an
			// ALIAS, so a FROM entry written without an alias declares no variable.
			if ((child != null)	&& (child.getType() == HqlTokenTypes.IDENT)) {
				String entityName = child.getText();
				
				child = (Node) child.getNextSibling();
				if ((child != null)	&& (child.getType() == HqlTokenTypes.ALIAS)) {
					String entityAliasName = child.getText();
					
					this.variableDeclarations.add(new VariableDeclaration(entityName, entityAliasName));
				}
			}
		}
	}
	
	/**
	 * @return A list with variable declarations
	 */
	public List<IVariableDeclaration> getVariableDeclarations(){
		// Returns the live list in visit order; two ranges with the same alias both stay here, and
		// in Statement's map the later one replaces the earlier.
		return this.variableDeclarations;
	}
}
