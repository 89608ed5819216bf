package org.zenlevik.integration.java.jpql;

/**
 * Interface for retrieving IStatementFactory implementations.
 *
 */
public interface IStatementFactoryProvider
{
	/**
	 * Gets the statement factory for the context.
	 * @return
	 */
	public IStatementFactory getStatementFactory(IStatementContext context);
}
