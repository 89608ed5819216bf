/*
 * Creates the EclipseLink-backed statement, whose constructor parses the JPQL text at once and
 * records any parse error instead of throwing it.
 */
package org.zenlevik.integration.java.jpql.eclipselink;

import org.zenlevik.integration.java.jpql.IStatement;
import org.zenlevik.integration.java.jpql.IStatementContext;
import org.zenlevik.integration.java.jpql.IStatementFactory;

public class StatementFactory implements IStatementFactory {

	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.jpql.IStatementFactory#createStatement(org.zenlevik.integration.java.jpql.IStatementContext)
	 */
	public IStatement createStatement(final IStatementContext statementContext) {
		return new Statement(statementContext);
	}

}
