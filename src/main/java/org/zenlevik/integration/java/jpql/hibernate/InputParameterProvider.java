package org.zenlevik.integration.java.jpql.hibernate;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.hql.antlr.HqlTokenTypes;
import org.hibernate.hql.ast.tree.Node;
import org.zenlevik.integration.java.jpql.IInputParameter;
import org.zenlevik.integration.java.jpql.IStatement;
import org.zenlevik.integration.java.jpql.InputParameter;

/**
 * Return JPQL query input parameters
 */
public class InputParameterProvider extends AbstractNodeVisitor{
	
	/**
	 * Passed into every InputParameter this visitor creates.
	 */
	private IStatement statement;
	
	/** 
	 * List of input parameters
	 */
	private List<IInputParameter> inputParameters = new ArrayList<IInputParameter>();
	
	/**
	 * Numbers a parameter written without its number ("?"). Pre-incremented, so the first such
	 * parameter gets position 1; "?n" gets n.
	 */
	private int position = 0;
	
	public InputParameterProvider(IStatement statement) {
		this.statement = statement;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void visit(Node parentNode, Node node, boolean isCompoundNode) {
		// named parameter; its parent is the path it is compared with
		if(node.getType() == HqlTokenTypes.PARAM){
			// Because of NodeNavigator, parentNode is the real parent only for a first child. For
			// later siblings it is the first child.
			String path = getPath(parentNode);
			Node number = (Node) node.getFirstChild();
			this.inputParameters.add(new InputParameter(this.statement, path, number != null ? Integer.parseInt(number.getText()) : ++this.position));
		}
	}

	/**
	 * Get input parameter path
	 * 
	 * @param parentNode the node holding the path elements
	 * @return The input parameter path, dot separated
	 */
	protected String getPath(Node parentNode) {
		// Yields an empty string when parentNode is not a DOT node.
		StringBuilder buffer = new StringBuilder();
		// DOT node with identifier children
		if (parentNode.getType() == HqlTokenTypes.DOT) {
			Node child = (Node) parentNode.getFirstChild();
			// Stops at the first child that is neither an identifier nor a DOT. For children "e" and
			// "name" the result is "e.name"; a nested DOT (e.address.city) gives its own path first.
			while (child != null && (child.getType() == HqlTokenTypes.IDENT || child.getType() == HqlTokenTypes.DOT)) {
				if (buffer.length() > 0)
					buffer.append(".");
				buffer.append(child.getType() == HqlTokenTypes.DOT ? getPath(child) : child.getText());
				child = (Node) child.getNextSibling();
			}
		}
		return buffer.toString();
	}
	
	/**
	 * Returns the input parameters list.
	 * 
	 * @return the input parameters found
	 */
	public List<IInputParameter> getInputParameters(){
		return this.inputParameters;
	}
}
