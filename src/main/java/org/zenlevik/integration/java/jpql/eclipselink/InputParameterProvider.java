/*
 * Collects the positional input parameters of a parse subtree while a NodeNavigator walks it. Each
 * parameter with a numeric name becomes an InputParameter. It holds the parameter's position and
 * the text of the expression it is compared with, taken from the sibling in the parent node.
 * Results build up in one list across visits, so one instance serves one walk.
 */
package org.zenlevik.integration.java.jpql.eclipselink;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.persistence.internal.jpa.parsing.Node;
import org.eclipse.persistence.internal.jpa.parsing.ParameterNode;
import org.zenlevik.integration.java.jpql.IInputParameter;
import org.zenlevik.integration.java.jpql.IStatement;
import org.zenlevik.integration.java.jpql.InputParameter;

public class InputParameterProvider 
extends AbstractNodeVisitor 
implements INodeVisitor {

	private List<IInputParameter> inputParameters;

	private IStatement statement;

	public InputParameterProvider(IStatement statement) {
		super();
		this.inputParameters = new ArrayList<IInputParameter>();
		this.statement = statement;
	}

	public void visit(Node parentNode, Node node, boolean isLeft) {
		if (node.isParameterNode() && StringUtils.isNumeric(((ParameterNode) node).getParameterName())) {
			final String parameterName = ((ParameterNode) node).getParameterName();
			final String path = getPath(parentNode, ((ParameterNode) node), isLeft);
			// Only positional parameters like "?1" have a numeric name; named ones are skipped.
			this.inputParameters.add(new InputParameter(this.statement, path, Integer.parseInt(parameterName)));			
		}
	}

	/**
	 * The path is the expression on the other side of the parameter in its parent node
	 */
	protected String getPath(Node parentNode, ParameterNode parameterNode, boolean isLeft) {
		// For e.id = ?1 the parameter is the right child, so isLeft is false and the left child
		// gives the path "e.id".
		final Node node = isLeft ? parentNode.getRight() : parentNode.getLeft();

		return node.getAsString();
	}

	public List<IInputParameter> getInputParameters() {
		return this.inputParameters;
	}
}
