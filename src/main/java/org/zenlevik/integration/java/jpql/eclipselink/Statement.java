/*
 * Wraps one JPQL statement parsed by the EclipseLink parser and answers questions about it from
 * the parse tree: its kind, the entity behind each identification variable, its positional input
 * parameters and its single output. Parsing happens once in the constructor. Type, declarations,
 * parameters and outputs are computed on first call and cached in fields, while hasWhereClause and
 * isUniqueResult read the tree on each call. Parameter and uniqueness detection run visitors over
 * subtrees through NodeNavigator. Most methods dereference the parser, so they may only be called
 * when isValid is true.
 */
package org.zenlevik.integration.java.jpql.eclipselink;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.persistence.internal.jpa.parsing.DeleteNode;
import org.eclipse.persistence.internal.jpa.parsing.HavingNode;
import org.eclipse.persistence.internal.jpa.parsing.Node;
import org.eclipse.persistence.internal.jpa.parsing.ParseTree;
import org.eclipse.persistence.internal.jpa.parsing.QueryNode;
import org.eclipse.persistence.internal.jpa.parsing.SelectNode;
import org.eclipse.persistence.internal.jpa.parsing.SetNode;
import org.eclipse.persistence.internal.jpa.parsing.UpdateNode;
import org.eclipse.persistence.internal.jpa.parsing.VariableNode;
import org.eclipse.persistence.internal.jpa.parsing.WhereNode;
import org.eclipse.persistence.internal.jpa.parsing.jpql.JPQLParser;
import org.eclipse.persistence.internal.jpa.parsing.jpql.JPQLParserFactory;
import org.zenlevik.integration.java.jpql.AbstractStatement;
import org.zenlevik.integration.java.jpql.IInputParameter;
import org.zenlevik.integration.java.jpql.IStatement;
import org.zenlevik.integration.java.jpql.IStatementContext;
import org.zenlevik.integration.java.jpql.IStatementOutput;
import org.zenlevik.integration.java.jpql.IVariableDeclaration;
import org.zenlevik.integration.java.jpql.StatementOutput;
import org.zenlevik.integration.java.jpql.VariableDeclaration;

public class Statement
extends AbstractStatement
implements IStatement {

	private Map<String, IVariableDeclaration> variableDeclarations;

	private Set<IInputParameter> inputParameters;

	/**	
	 * @see IStatement#getOutputs
	 */
	private List<IStatementOutput> outputs;

	/**
	 * The parser holding the parse tree of the statement
	 */
	private JPQLParser parser;

	/**
	 * @see IStatement#getStatementType
	 */
	private int statementType = -1;	

	/**
	 * Constructor
	 */
	public Statement(
			final IStatementContext statementContext){
		super(statementContext);
		// Parsing must run before any getter, since all of them read the tree held by the parser.
		this.parse();
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.jpql.IStatement#isValid()
	 */
	public boolean isValid(){
		if (this.parser == null
				|| this.getException() != null) {
			return false;
		}
		return true;
	}

	/**
	 * Parse the statement
	 */
	protected void parse() {
		try {
			final JPQLParserFactory parserFactory = new JPQLParserFactory();
			// If parsing throws, the parser stays null and the exception is recorded instead of
			// propagating.
			this.parser = parserFactory.parseEJBQLString(this.getStatementText());
		} catch (final Exception x) {
			this.setException(x);
		}
	}

	/**
	 * 1 for select, 2 for update, 3 for delete
	 */
	public int getStatementType(){
		// -1 means not yet computed; any query node that is neither an update nor a delete counts
		// as a select.
		if (this.statementType == -1){
			this.statementType = JPQL_STATEMENT_SELECT;
			final QueryNode queryNode = this.parser.getParseTree().getQueryNode();
			if (queryNode instanceof UpdateNode) {
				this.statementType = JPQL_STATEMENT_UPDATE;
			} else if (queryNode instanceof DeleteNode) {
				this.statementType = JPQL_STATEMENT_DELETE;
			}			
		}
		return this.statementType;	
	}

	protected String canonicalVariableName(String variableName)
	{
		if (variableName != null)
		{
			// Lowercases the name before the parse-context lookup, so "Emp" is looked up as "emp";
			// null passes through unchanged.
			variableName = variableName.toLowerCase();
		}
		return variableName;
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.jpql.IStatement#getVariableDeclaration(java.lang.String)
	 */
	public IVariableDeclaration getVariableDeclaration(final String variableName) {
		if (this.variableDeclarations == null) {
			this.variableDeclarations = new HashMap<String, IVariableDeclaration>();
		}
		// The cache is keyed by the name as given, not lowercased, so "E" and "e" get separate
		// entries even when both resolve to the same schema.
		IVariableDeclaration variableDeclaration =  this.variableDeclarations.get(variableName);
		if (variableDeclaration == null) {
			final String abstractSchemaName = this.parser.getParseTree().getContext().schemaForVariable(this.canonicalVariableName(variableName));
			// Unknown variables return null and are not cached, so they are looked up again on
			// every call.
			if (abstractSchemaName != null) {
				variableDeclaration = new VariableDeclaration(abstractSchemaName, variableName);
				this.variableDeclarations.put(variableName, variableDeclaration);
			}
		} 
		return variableDeclaration;
	}

	public Set<IInputParameter> getInputParameters() {
		if (this.inputParameters == null) {
			// Collected once: WHERE for every statement kind, then HAVING for selects or the SET
			// assignments for updates; deletes contribute only WHERE.
			this.inputParameters = new HashSet<IInputParameter>();
			final WhereNode whereNode = this.parser.getParseTree().getWhereNode();
			if (whereNode != null) {
				this.inputParameters.addAll(this.getInputParameters(whereNode));
			}
			if (this.getStatementType() == JPQL_STATEMENT_SELECT) {
				final HavingNode havingNode = this.parser.getParseTree().getHavingNode();
				if (havingNode != null) {
					this.inputParameters.addAll(this.getInputParameters(havingNode.getHaving()));
				}				
			} else if (this.getStatementType() == JPQL_STATEMENT_UPDATE) {
				final SetNode setNode = this.parser.getParseTree().getSetNode();
				if (setNode != null) {
					this.inputParameters.addAll(this.getInputParametersForSetNode(setNode));
				}
			}
		}
		return this.inputParameters;
	}

	/**
	 * The assignment nodes of a SetNode are not exposed, so they are read by reflection
	 */
	protected List<IInputParameter> getInputParametersForSetNode(final SetNode setNode) {
		final List<IInputParameter> assignmentNodeInputParameters = new ArrayList<IInputParameter>();
		try {
			// Reads the private field by name; if it is missing or not a list of nodes, the stack
			// trace is printed and the parameters found so far are returned.
			final Field field = setNode.getClass().getDeclaredField("assignmentNodes");
			field.setAccessible(true);
			final List<?> assignmentNodes = (List<?>) field.get(setNode);
			for(int index = 0; index < assignmentNodes.size(); index++) {
				Node assignmentNode =  (Node) assignmentNodes.get(index);
				// Each assignment is walked as its own root, so for e.x = ?1 the visitor sees ?1
				// as the right child and takes "e.x" as its path.
				assignmentNodeInputParameters.addAll(this.getInputParameters(assignmentNode));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return assignmentNodeInputParameters;
	}

	protected List<IInputParameter> getInputParameters(final Node parentNode) {
		// A fresh visitor per subtree, since each provider accumulates into its own list.
		final NodeNavigator nodeNavigator = new NodeNavigator(parentNode);
		final InputParameterProvider visitor = new InputParameterProvider(this);
		nodeNavigator.visitNodes(visitor);
		return visitor.getInputParameters();
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.jpql.IStatement#getOutputs()
	 */
	public List<IStatementOutput> getOutputs() {
		if (this.outputs == null) {
			this.outputs = new ArrayList<IStatementOutput>();
			// Update and delete statements have no select expressions, hence no outputs.
			final QueryNode queryNode = this.parser.getParseTree().getQueryNode();
			final List<?> selectExpressions = queryNode instanceof SelectNode ? ((SelectNode) queryNode).getSelectExpressions() : new ArrayList<Object>();
			// Only a single select expression that is a bare identification variable, as in SELECT
			// e FROM Emp e, yields an output; an expression such as e.name, or several
			// expressions, leaves the list empty.
			if (selectExpressions.size() == 1) {
				final Node node = (Node) selectExpressions.get(0);
				if (node.isVariableNode()) {
					final String variableName = ((VariableNode) node).getVariableName();
					// The output is a collection unless the WHERE clause fixes every primary key
					// of the single range variable, e.g. WHERE e.id = ?1 when id is the only key
					// field.
					this.outputs.add(new StatementOutput(this, variableName, !this.isUniqueResult()));
				}
			}
		}
		return this.outputs;
	}
	
	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.jpql.IStatement#hasWhereClause()
	 */
	public boolean hasWhereClause() {
		if (this.parser.getParseTree().getWhereNode() != null) {
			return true;
		} else {
			return false;
		}
	}
	public boolean isUniqueResult() {
		final WhereNode whereNode = this.parser.getParseTree().getWhereNode();
		// Without a WHERE clause the result is never unique. The visitor gathers equality paths
		// during the walk, then isUnique checks them against the entity's key fields.
		if (whereNode != null) {
			final NodeNavigator nodeNavigator = new NodeNavigator(whereNode);
			final IsUniqueResultProvider visitor = new IsUniqueResultProvider(this);
			nodeNavigator.visitNodes(visitor);
			return visitor.isUnique();
		}
		return false;
	}

	/**
	 * The parse tree, read by the visitors of this package
	 */
	protected ParseTree getParseTree() {
		return this.parser.getParseTree();
	}
}
