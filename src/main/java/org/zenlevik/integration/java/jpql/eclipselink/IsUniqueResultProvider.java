package org.zenlevik.integration.java.jpql.eclipselink;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.persistence.internal.jpa.parsing.EqualsNode;
import org.eclipse.persistence.internal.jpa.parsing.ModifyNode;
import org.eclipse.persistence.internal.jpa.parsing.Node;
import org.eclipse.persistence.internal.jpa.parsing.OrNode;
import org.eclipse.persistence.internal.jpa.parsing.ParseTree;
import org.eclipse.persistence.internal.jpa.parsing.RangeDeclNode;
import org.eclipse.persistence.internal.jpa.parsing.SubqueryNode;
import org.zenlevik.integration.java.jpql.IStatement;
import org.zenlevik.integration.java.jpql.JPQLUtils;

public class IsUniqueResultProvider 
extends AbstractNodeVisitor 
implements INodeVisitor {

	private IStatement statement;

	/**
	 * The "alias.field" paths compared for equality
	 */
	private Set<String> paths = new HashSet<String>();

	/**
	 * False right after an OR or a subquery, whose comparisons fix no key of the result, so the
	 * walk skips what is below it
	 */
	private boolean visitBelow = true;

	public IsUniqueResultProvider(IStatement statement) {
		super();
		this.statement = statement;
	}

	/**
	 * Records an equality comparison whose first operand is an "alias.field" path. Longer paths
	 * such as e.a.b are ignored.
	 */
	public void visit(Node parentNode, Node node, boolean isLeft) {
		this.visitBelow = !(node instanceof OrNode || node instanceof SubqueryNode);
		if (node instanceof EqualsNode && node.getLeft().isDotNode() && node.getLeft().getLeft().isVariableNode()) {
			this.paths.add(node.getLeft().getAsString());
		}
	}

	@Override
	public boolean shouldContinue() {
		return this.visitBelow;
	}

	/**
	 * As the Hibernate flavour decides: unique when the statement declares a single range variable
	 * and every primary key field of its entity is compared for equality on "alias.field". No
	 * primary key at all gives false.
	 */
	public boolean isUnique() {
		final ParseTree parseTree = ((Statement) this.statement).getParseTree();
		final List<String> variableNames = new ArrayList<String>();
		if (parseTree.getFromNode() != null) {
			for (final Object declaration : parseTree.getFromNode().getDeclarations()) {
				if (declaration instanceof RangeDeclNode) {
					variableNames.add(((RangeDeclNode) declaration).getVariableName());
				}
			}
		} else if (((ModifyNode) parseTree.getQueryNode()).getAbstractSchemaIdentifier() != null) {
			// an update or delete declares its variable in its own clause
			variableNames.add(((ModifyNode) parseTree.getQueryNode()).getAbstractSchemaIdentifier());
		}
		if (variableNames.size() != 1) {
			return false;
		}
		int primaryKeyCount = 0;
		try {
			final IType entityClass = this.statement.getVariableDeclaration(variableNames.get(0)).getAbstractSchemaType(this.statement.getContext().getProject());
			if (entityClass != null) {
				for (final IField field : entityClass.getFields()) {
					if (JPQLUtils.isPrimaryKey(field)) {
						if (!this.paths.contains(variableNames.get(0) + "." + field.getElementName())) {
							return false;
						}
						primaryKeyCount++;
					}
				}
			}
		} catch (final JavaModelException e) {
			// false when the entity class cannot be opened
			return false;
		}
		return primaryKeyCount != 0;
	}
}
