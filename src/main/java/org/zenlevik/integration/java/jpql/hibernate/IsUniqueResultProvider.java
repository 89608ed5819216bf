package org.zenlevik.integration.java.jpql.hibernate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.hibernate.hql.antlr.HqlTokenTypes;
import org.hibernate.hql.ast.tree.Node;
import org.zenlevik.integration.java.jpql.IStatement;
import org.zenlevik.integration.java.jpql.IVariableDeclaration;
import org.zenlevik.integration.java.jpql.JPQLUtils;

/**
 * Return a flag indicating if the statement result is or aren't unique.
 */
public class IsUniqueResultProvider extends AbstractNodeVisitor{

	/**
	 * list to store Where clause paths
	 */
	private List<List<String>> paths = new ArrayList<List<String>>();
	
	/**
	 * Alias of the single FROM declaration. It stays null when there are zero or several
	 * declarations.
	 */
	private String variableDeclarationName;
	
	/**
	 * Never null after prepare(), which isUnique() relies on when it copies this list.
	 */
	private List<String> primaryKeys;
	
	private IStatement statement;
	
	/**
	 * Null means undecided. prepare() presets false for cases it cannot handle, and isUnique()
	 * then returns false without looking at paths.
	 */
	private Boolean uniqueResult;
	
	/**
	 * Equality comparisons below an OR or a subquery, which fix no key of the result
	 */
	private Set<Node> ignoredNodes = Collections.newSetFromMap(new IdentityHashMap<Node, Boolean>());
	
	public IsUniqueResultProvider(IStatement statement){
		this.statement = statement;
		
		// Runs before any visit, so the primary keys are known when isUnique() is called.
		prepare();
	}
	
	@Override
	public void visit(Node parentNode, Node node, boolean isCompoundNode) {
		// OR or subquery: the nodes below it are visited after it
		if (node.getType() == HqlTokenTypes.OR || node.getType() == HqlTokenTypes.QUERY) {
			new NodeNavigator(node).visitNodes(new AbstractNodeVisitor() {
				public void visit(Node parent, Node below, boolean compound) {
					ignoredNodes.add(below);
				}
			});
		}
		// equality comparison whose first operand is a DOT path
		if (node.getType() == HqlTokenTypes.EQ && !this.ignoredNodes.contains(node)) {
			Node child = (Node) node.getFirstChild();
			if((child != null) && (child.getType() == HqlTokenTypes.DOT)){
				List<String> path = this.getPath(child);
				// Only "alias.field" comparisons count. Longer paths such as e.a.b are ignored.
				if(path.size() == 2){
					this.paths.add(path);
				}
			}
		}
	}
	
	protected void prepare(){
		IType entityClass = null;
		// The cast requires the statement to be this package's Statement, otherwise a
		// ClassCastException is thrown.
		List<IVariableDeclaration> variableDeclarations = ((Statement)statement).getVariableDeclarations();
		this.primaryKeys = new ArrayList<String>();
		if(variableDeclarations.size() == 1){
			try {
				this.variableDeclarationName = variableDeclarations.get(0).getVariableName();
				// A null entity class leaves primaryKeys empty, which makes isUnique() return
				// false.
				entityClass = variableDeclarations.get(0).getAbstractSchemaType(statement.getContext().getProject());
				if(entityClass != null){
					for(IField field: entityClass.getFields()){
						if(JPQLUtils.isPrimaryKey(field)){
							this.primaryKeys.add(field.getElementName());
						}
					}
				}
			} catch (JavaModelException e) {
				// return false when is not possible to open the entity class
				this.uniqueResult = false;
			}
		} else {
			// only a single variable declaration is supported, return false...
			this.uniqueResult = false;
		}
	}
	
	/**
	 * Get Path
	 * 
	 * @param parentNode the node holding the path elements
	 * @return The path elements
	 */
	protected List<String> getPath(Node parentNode){
		List<String> elements = new ArrayList<String>();
		// DOT node with identifier children
		if (parentNode.getType() == HqlTokenTypes.DOT) {
			Node child = (Node) parentNode.getFirstChild();
			while (child != null && child.getType() == HqlTokenTypes.IDENT) {
				elements.add(child.getText());
				child = (Node) child.getNextSibling();
			}
		}
		return elements;
	}

	public boolean isUnique() {
		// Each primary key is crossed off when a WHERE equality on "alias.key" names it. For keys
		// {a,b}, "e.a = :x" alone leaves b, giving false.
		List<String> unmatchedPrimaryKeys = new ArrayList<String>(primaryKeys);
		if(this.uniqueResult == null){
			for(List<String> path: this.paths){
				String variableName = path.get(0);
				if(StringUtils.equals(this.variableDeclarationName, variableName)){
					// Removes at most one entry per path, so a repeated comparison on the same key
					// has no further effect.
					for(Iterator<String> it = unmatchedPrimaryKeys.listIterator(); it.hasNext(); ){
						String field = it.next();
						if(field.equals(path.get(1))){
							it.remove();
							break;
						}
					}
				}
			}
			// Having no primary keys at all gives false even though nothing is left. The result is
			// cached for later calls.
			this.uniqueResult = unmatchedPrimaryKeys.size() == 0 && primaryKeys.size() != 0 ? true : false;
		}
		return this.uniqueResult;
	}
}
