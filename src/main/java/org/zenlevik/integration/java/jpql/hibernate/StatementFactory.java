/*
 * Builds each IStatement as a new Statement, which parses the context's query text in its
 * constructor and records parse errors on the statement instead of throwing them.
 */
package org.zenlevik.integration.java.jpql.hibernate;

import org.zenlevik.integration.java.jpql.IStatement;
import org.zenlevik.integration.java.jpql.IStatementContext;
import org.zenlevik.integration.java.jpql.IStatementFactory;

/**
 * Create a statement based on hibernate JPQL parsing
 */
public class StatementFactory implements IStatementFactory {
	@Override
	public IStatement createStatement(IStatementContext context){
		return new Statement(context);
	}
}
