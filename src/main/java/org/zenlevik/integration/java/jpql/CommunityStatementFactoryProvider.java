package org.zenlevik.integration.java.jpql;

import org.zenlevik.integration.java.jpql.hibernate.StatementFactory;

/**
 * Returns the same Hibernate factory for every context, so this provider never declines in the
 * registry search.
 */
public class CommunityStatementFactoryProvider implements IStatementFactoryProvider
{
	private StatementFactory hibernateStatementFactory = new StatementFactory();

	/**
	 * @see org.zenlevik.integration.java.jpql.IStatementFactoryProvider#getStatementFactory(org.zenlevik.integration.java.jpql.IStatementContext)
	 *
	 * Gets the statement factory for the community version.  return the statement factory
	 * for Hibernate.
	 */
	public IStatementFactory getStatementFactory(IStatementContext context)
	{
		return hibernateStatementFactory;
	}
}
