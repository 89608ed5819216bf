package org.zenlevik.integration.java.jpql;

/**
 * Interface for creating JPQL statements
 * based on an implementation.
 *
 */
public interface IStatementFactory
{
	/**
	 * Creates the a JPQL statement.
	 * @param context
	 * @return
	 */
	public IStatement createStatement(IStatementContext context);
}
