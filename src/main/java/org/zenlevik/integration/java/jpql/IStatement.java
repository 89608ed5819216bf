package org.zenlevik.integration.java.jpql;

import java.util.List;
import java.util.Set;

/**
 * Interface for a generic JPQL statement.
 */
public interface IStatement
{
	/**
	 * These are the values getStatementType can return. They start at 1, so 0 matches none of
	 * them.
	 */
	public static final int JPQL_STATEMENT_SELECT = 1;
	public static final int JPQL_STATEMENT_UPDATE = 2;
	public static final int JPQL_STATEMENT_DELETE = 3;
	
	/**
	 * Get the type of the JPQL statement.
	 * @return
	 */
	public int getStatementType();
	
	/**
	 * Get the statement text.
	 * @return
	 */
	public String getStatementText();
	
	/**
	 * Get the context associated with the statement.
	 * @return
	 */
	public IStatementContext getContext();
	
	/**
	 * Get all the input parameter descripitions of the statement.
	 * @return
	 */
	public Set<IInputParameter> getInputParameters();
	
	/**
	 * Determine if the statement has a where clause.
	 * @return
	 */
	public boolean hasWhereClause();
	
	/**
	 * Get the variable declaration from the variable name.
	 * @param variableName
	 * @return
	 */
	public IVariableDeclaration getVariableDeclaration(String variableName);
	
	/**
	 * Get the types of the outputs of the statement.
	 * @return
	 */
	public List<IStatementOutput> getOutputs();
	
	/**
	 * Get the exception for the statement.
	 * @return
	 */
	public Exception getException();
	
	/**
	 * Get the validity of the statement.
	 * @return
	 */
	public boolean isValid();
	
	/**
	 * Returns true if the statement always returns a single scalar value, otherwise if the statement can return
	 * multiple results then false is returned.
	 * @return
	 */
	public boolean isUniqueResult();
}
