package org.zenlevik.integration.java.jpql.hibernate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.hql.antlr.HqlTokenTypes;
import org.hibernate.hql.ast.HqlParser;
import org.hibernate.hql.ast.tree.Node;
import org.hibernate.hql.ast.util.ASTUtil;
import org.zenlevik.integration.java.jpql.AbstractStatement;
import org.zenlevik.integration.java.jpql.IInputParameter;
import org.zenlevik.integration.java.jpql.IStatement;
import org.zenlevik.integration.java.jpql.IStatementContext;
import org.zenlevik.integration.java.jpql.IStatementOutput;
import org.zenlevik.integration.java.jpql.IVariableDeclaration;

/**
 * Represent a JPQL Statement
 */
public class Statement extends AbstractStatement implements IStatement {
	/** 
	 * List of variable declarations
	 */
	private Map<String, IVariableDeclaration> variableDeclarations;
	
	/** 
	 * List of input parameters
	 */
	private Set<IInputParameter> inputParameters;
	
	/** 
	 * List of output parameters
	 */
	private List<IStatementOutput> outputs;
	
	/** 
	 * JPQL Statement type. -1 until it is computed.
	 */
	private int statementType = -1;
	
	/** 
	 * True once the statement was parsed without errors.
	 */
	private boolean isValid = false;
	
	/** The HQL parser holding the parsed tree. */
	private HqlParser parser;
	
	/**
	 * Constructor receives the statement context holding the query to be parsed
	 *  
	 * @param context
	 */
	public Statement(IStatementContext context) {
		// Parsing happens inside the constructor, so every getter below can assume parser is set.
		// A parse failure is stored as the exception instead of being thrown.
		super(context);
		
		// Parse the JPQL statement.
		this.parse();
	}

	/**
	 * @return boolean True if statement is valid.
	 */
	@Override
	public boolean isValid(){
		// Valid only if parsing finished without errors, produced a tree, and no exception was
		// stored afterwards.
		if(this.isValid && this.parser.getAST() != null && this.getException() == null){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Get JPQL Statement type.
	 * 
	 * 1 for SELECT (default), 2 for UPDATE, 3 for DELETE
	 * 
	 * @return Statement type
	 */
	@Override
	public int getStatementType(){
		// Computed once from the root node type and then cached. -1 is the "not yet computed"
		// sentinel.
		if(this.statementType == -1){
			// Default it is Select
			this.statementType = JPQL_STATEMENT_SELECT;
			
			Node node = (Node)this.parser.getAST();
			if (node.getType() == HqlTokenTypes.DELETE) {
				this.statementType = JPQL_STATEMENT_DELETE;
			} else if (node.getType() == HqlTokenTypes.UPDATE) {
				this.statementType = JPQL_STATEMENT_UPDATE;
			}
		}
		return this.statementType;
	}
	
	/**
	 * Get and return the variable declarations.
	 *
	 * @return List<IVariableDeclaration>
	 */
	public List<IVariableDeclaration> getVariableDeclarations(){
		// read variables again?
		if(this.variableDeclarations == null){
			this.fillVariableDeclarationFromParser();
		}

		// Returns a fresh list, so changes to it do not reach the map. The order follows HashMap
		// iteration, so it is unspecified.
		return new ArrayList<IVariableDeclaration>(this.variableDeclarations.values());
	}
	
	@Override
	public IVariableDeclaration getVariableDeclaration(String variableName){
		// read variables again?
		if(this.variableDeclarations == null){
			this.fillVariableDeclarationFromParser();
		}

		// Returns null for an alias that was not declared.
		return this.variableDeclarations.get(variableName);
	}
	
	/**
	 * Get all variable declarations from Parser object and fill the #variableDeclarations map.
	 */
	protected void fillVariableDeclarationFromParser(){
		// check for declared variables
		VariableDeclarationProvider provider = new VariableDeclarationProvider();
		NodeNavigator nodeNavigator = new NodeNavigator((Node)parser.getAST());
		nodeNavigator.visitNodes(provider);

		// Keyed by alias. If two declarations share an alias, the later one replaces the earlier.
		this.variableDeclarations = new HashMap<String, IVariableDeclaration>();
		for(IVariableDeclaration variableDeclaration: provider.getVariableDeclarations()){
			this.variableDeclarations.put(variableDeclaration.getVariableName(), variableDeclaration);
		}
	}
	
	/**
	 * Get and return the input parameters.
	 * 
	 * @return {@link Set} Input parameters found
	 */
	@Override
	public Set<IInputParameter> getInputParameters(){
		if(this.inputParameters == null){
			// Built once and cached. Each clause is scanned with its own provider; a parameter
			// keeps the number written after its "?".
			this.inputParameters = new HashSet<IInputParameter>();
			
			// Where Clause
			Node whereClause = (Node) ASTUtil.findTypeInChildren(parser.getAST(), HqlTokenTypes.WHERE);
			if (whereClause != null) {
				this.inputParameters.addAll(this.getInputParameters(whereClause));
			}
			
			// HAVING is scanned only for SELECT and SET only for UPDATE. DELETE contributes only
			// its WHERE clause.
			if(this.getStatementType() == JPQL_STATEMENT_SELECT){
				// Having Clause, which the parser puts under the GROUP BY clause
				Node groupClause = (Node) ASTUtil.findTypeInChildren(parser.getAST(), HqlTokenTypes.GROUP);
				Node havingClause = groupClause == null ? null : (Node) ASTUtil.findTypeInChildren(groupClause, HqlTokenTypes.HAVING);
				if (havingClause != null) {
					this.inputParameters.addAll(this.getInputParameters(havingClause));
				}
			} else if(this.getStatementType() == JPQL_STATEMENT_UPDATE){
				// Set Clause
				Node setClause = (Node) ASTUtil.findTypeInChildren(parser.getAST(), HqlTokenTypes.SET);
				if (setClause != null) {
					this.inputParameters.addAll(this.getInputParameters(setClause));
				}
			}
		}

		return this.inputParameters;
	}
	
	/**
	 * Visit each node and return their input parameters
	 * @param parentNode The node to be visited and checked for input parameters
	 * @return List<IInputParameter> A list of input parameters
	 */
	protected List<IInputParameter> getInputParameters(Node parentNode){
		NodeNavigator nodeNavigator = new NodeNavigator(parentNode);
		InputParameterProvider inputParameterProvider = new InputParameterProvider(this);
		nodeNavigator.visitNodes(inputParameterProvider);
		
		return inputParameterProvider.getInputParameters();
	}
	
	/**
	 * Get and return the output parameters.
	 * 
	 * @return List<IStatementOutput> A list of Statement Output's
	 */
	@Override
	public List<IStatementOutput> getOutputs(){
		if(this.outputs == null){
			this.outputs = new ArrayList<IStatementOutput>();
			
			// The whole tree is scanned. OutputProvider keeps only nodes under a SELECT node.
			this.outputs.addAll(this.getOutputs((Node)this.parser.getAST()));
		}
		
		return outputs;
	}
	
	public List<IStatementOutput> getOutputs(Node parentNode){
		NodeNavigator nodeNavigator = new NodeNavigator(parentNode);
		OutputProvider outputProvider = new OutputProvider(this);
		nodeNavigator.visitNodes(outputProvider);
		
		return outputProvider.getOutputs();
	}
	
	public boolean hasWhereClause() {
		if(this.getWhereClauseNode() != null){
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Return a flag indicating if the statement result is or aren't unique.
	 * 
	 * @return boolean
	 */
	public boolean isUniqueResult() {
		// Not cached, so each call walks the WHERE clause again. Without a WHERE clause the result
		// is never unique.
		if(this.getWhereClauseNode() != null){
			NodeNavigator nodeNavigator = new NodeNavigator(this.getWhereClauseNode());
			IsUniqueResultProvider uniqueResultProvider = new IsUniqueResultProvider(this);
			nodeNavigator.visitNodes(uniqueResultProvider);
			
			return uniqueResultProvider.isUnique();
		} else {
			return false;
		}
	}
	
	protected Node getWhereClauseNode(){
		return (Node) ASTUtil.findTypeInChildren(this.parser.getAST(), HqlTokenTypes.WHERE);
	}

	protected void parse() {
		// parser is assigned before the try, so it is non-null even when parsing fails.
		this.parser = HqlParser.getInstance(this.getStatementText());
		try{
			this.parser.statement();
			// Parse errors can be recorded without an exception being thrown. Rethrowing them here
			// ensures isValid stays false and the exception is stored.
			if (this.parser.getParseErrorHandler().getErrorCount() > 0) {
				this.parser.getParseErrorHandler().throwQueryException();
			}
			// Reached only when statement() succeeds and no errors were recorded.
			this.isValid = true;
		} catch(Exception e){
			this.setException(e);
		}
	}

}
