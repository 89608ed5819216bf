package org.zenlevik.integration.java.jpql;

/**
 * Base for statements. Holds the context and any exception recorded while building the statement.
 */
public abstract class AbstractStatement
	implements IStatement
{
	private Exception exception;
	private IStatementContext context;
	
	/**
	 * Constructor.
	 * @param context
	 */
	public AbstractStatement(IStatementContext context)
	{
		this.context = context;
	}
	
	/**
	 * @see org.zenlevik.integration.java.jpql.IStatement#getStatementText()
	 */
	public String getStatementText()
	{
		// A null context gives empty text rather than null.
		return context == null ? "" : context.getStatementText(); //$NON-NLS-1$
	}
	
	/**
	 * @see org.zenlevik.integration.java.jpql.IStatement#getContext()
	 */
	public IStatementContext getContext()
	{
		return context;
	}
	
	/**
	 * Set the exception for the statement.
	 * @param exception
	 */
	protected void setException(Exception exception)
	{
		this.exception = exception;
	}
	
	/**
	 * @see org.zenlevik.integration.java.jpql.IStatement#getException()
	 */
	public Exception getException()
	{
		return exception;
	}
}
