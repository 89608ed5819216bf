package org.zenlevik.integration.java.jpql.hibernate;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.hql.antlr.HqlTokenTypes;
import org.hibernate.hql.ast.tree.Node;
import org.zenlevik.integration.java.jpql.IStatement;
import org.zenlevik.integration.java.jpql.IStatementOutput;
import org.zenlevik.integration.java.jpql.StatementOutput;

/**
 * Return JPQL query output parameters
 */
public class OutputProvider extends AbstractNodeVisitor{
	/** 
	 * List of output parameters
	 */
	private List<IStatementOutput> outputs = new ArrayList<IStatementOutput>();
	/**
	 * Used to ask isUniqueResult() for every identifier output, which walks the WHERE clause again
	 * each time.
	 */
	private IStatement statement;
	
	public OutputProvider(IStatement statement) {
		this.statement = statement;
	}
	
	/**
	 * First item of the SELECT clause, which NodeNavigator passes as the parent of the later items
	 */
	private Node firstSelectItem;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void visit(Node parentNode, Node currentNode, boolean isCompoundNode) {
		if(parentNode.getType() == HqlTokenTypes.SELECT && isCompoundNode){
			this.firstSelectItem = currentNode;
		}
		// SELECT clause: identifiers and COUNT
		if(parentNode.getType() == HqlTokenTypes.SELECT || (!isCompoundNode && parentNode == this.firstSelectItem)){
			// parentNode is the SELECT node only for its first child, or for a sibling of a SELECT
			// node that is itself a first child (see NodeNavigator). Later items have the first
			// item as their parent.
			if(currentNode.getType() == HqlTokenTypes.IDENT){
				// A unique result makes the output a single value rather than a list.
				outputs.add(new StatementOutput(this.statement, currentNode.getText(), !this.statement.isUniqueResult()));
			} else if(currentNode.getType() == HqlTokenTypes.COUNT){
				// COUNT always produces a Long, whatever is counted.
				outputs.add(new StatementOutput(this.statement, currentNode.getText(), "java.lang.Long"));
			}
		}
	}
	
	/**
	 * @return A list with output parameters
	 */
	public List<IStatementOutput> getOutputs(){
		return this.outputs;
	}
}
