/*
 * Creates a new Statement for each context. Because Statement parses in its constructor, a bad
 * text yields an invalid statement with a stored exception, not a ParseException thrown from
 * createStatement.
 */
package org.zenlevik.integration.java.jpql.openjpa;

import org.zenlevik.integration.java.jpql.IStatement;
import org.zenlevik.integration.java.jpql.IStatementContext;
import org.zenlevik.integration.java.jpql.IStatementFactory;

public class StatementFactory implements IStatementFactory
{

    public IStatement createStatement(IStatementContext statementContext)
    {
        return new Statement(statementContext);
    }

}
