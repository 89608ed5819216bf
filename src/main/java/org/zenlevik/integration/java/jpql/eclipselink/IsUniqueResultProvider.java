package org.zenlevik.integration.java.jpql.eclipselink;

import org.eclipse.persistence.internal.jpa.parsing.Node;
import org.zenlevik.integration.java.jpql.IStatement;

public class IsUniqueResultProvider 
extends AbstractNodeVisitor 
implements INodeVisitor {

	private IStatement statement;

	public IsUniqueResultProvider(IStatement statement) {
		super();
		this.statement = statement;
	}

	/**
	 * Records nothing.
	 */
	public void visit(Node parentNode, Node node, boolean isLeft) {
	}
}
