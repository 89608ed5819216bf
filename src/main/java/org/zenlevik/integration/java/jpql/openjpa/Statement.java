/*
 * Parses a JPQL statement text once at construction and answers questions about it by walking the
 * resulting tree with NodeNavigator and one visitor per question. A parse failure is stored as the
 * exception instead of thrown, and isValid reports it. Variable declarations, input parameters,
 * statement type and outputs are each worked out on first request and kept in fields, so later
 * calls reuse the first answer. Input parameters are read clause by clause, and each clause's
 * numbering continues from the one before.
 */
package org.zenlevik.integration.java.jpql.openjpa;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.zenlevik.integration.java.jpql.AbstractStatement;
import org.zenlevik.integration.java.jpql.IInputParameter;
import org.zenlevik.integration.java.jpql.IStatement;
import org.zenlevik.integration.java.jpql.IStatementContext;
import org.zenlevik.integration.java.jpql.IStatementOutput;
import org.zenlevik.integration.java.jpql.IVariableDeclaration;

public class Statement extends AbstractStatement implements IStatement
{
    /**
     * Holds only lookups that found a declaration; a name not found is not stored, so each miss
     * walks the tree again.
     */
    private Map<String, IVariableDeclaration> variableDeclarations;

    private Set<IInputParameter> inputParameters;

    private List<IStatementOutput> outputs;

    private JPQL jpql;

    /**
     * Set true only when parseQuery returns without a ParseException.
     */
    private boolean isValid = false;

    /**
     * -1 marks the type as not yet worked out by getStatementType.
     */
    private int statementType = -1;

    public Statement(IStatementContext statementContext)
    {
        super(statementContext);
        // Runs after the field initializers, so the isValid and statementType defaults are in
        // place before parsing.
        parse();
    }

    public boolean isValid()
    {
        // Requires both a successful parse and no exception recorded through setException.
        if (isValid && getException() == null)
            return true;
        else
            return false;
    }

    @Override
    protected void parse()
    {
        // The parser is kept in a field because every query method later reads its root node.
        this.jpql = new JPQL(getStatementText());
        try
        {
            this.jpql.parseQuery();
            isValid = true;
        }
        catch (ParseException e)
        {
            setException(e);
        }
    }

    /**
     * Looks in the first node of id 5 below the root for a declaration of variableName and caches
     * a hit. Returns null when there is no such node or no matching declaration.
     */
    public IVariableDeclaration getVariableDeclaration(String variableName)
    {
        if (variableDeclarations == null)
            variableDeclarations = new HashMap<String, IVariableDeclaration>();

        IVariableDeclaration variableDeclaration = variableDeclarations.get(variableName);

        if (variableDeclaration == null)
        {
            SimpleNode fromItemNode = NodeNavigator.getChildNode(this.jpql.getRootNode(), 5);
            if (fromItemNode != null)
            {
                variableDeclaration = getVariableDeclarationFromParser(fromItemNode, variableName);
                if (variableDeclaration != null)
                    variableDeclarations.put(variableName, variableDeclaration);
            }
        }
        return variableDeclaration;

    }

    protected IVariableDeclaration getVariableDeclarationFromParser(SimpleNode fromItemNode, String variableName)
    {
        VariableDeclarationProvider visitor = new VariableDeclarationProvider(variableName);
        NodeNavigator nodeNavigator = new NodeNavigator(fromItemNode);
        nodeNavigator.visitNodes(visitor);
        return visitor.getVariableDeclaration();
    }

    /**
     * Built once. The where-clause parameters come first; then a select adds those of the having
     * clause and an update adds those below the first id-11 node, while a delete gets only the
     * where clause. Order matters because each clause's numbering starts after the count already
     * in the set: two where parameters get 1 and 2, and a having parameter then gets 3. The
     * HashSet keeps no order by position.
     */
    public Set<IInputParameter> getInputParameters()
    {
        if (inputParameters == null)
        {
            inputParameters = new HashSet<IInputParameter>();

            //Add input parameter nodes from where-clause
            SimpleNode whereNode = NodeNavigator.getChildNode(this.jpql.getRootNode(), 29);
            if (whereNode != null)
                inputParameters.addAll(getInputParameters(whereNode));

            if (getStatementType() == JPQL_STATEMENT_SELECT)
            {
                //Add input parameter nodes from having-clause
                SimpleNode havingNode = NodeNavigator.getChildNode(this.jpql.getRootNode(), 32);
                if (havingNode != null)
                    inputParameters.addAll(getInputParameters(havingNode));
            }
            else if (getStatementType() == JPQL_STATEMENT_UPDATE)
            {
                SimpleNode updateItemNode = NodeNavigator.getChildNode(this.jpql.getRootNode(), 11);
                if (updateItemNode != null)
                    inputParameters.addAll(getInputParameters(updateItemNode));
            }
        }
        return this.inputParameters;
    }

    /**
     * Requires inputParameters to exist already, since its size sets the starting offset.
     */
    protected List<IInputParameter> getInputParameters(SimpleNode parentNode)
    {
        NodeNavigator nodeNavigator = new NodeNavigator(parentNode);
        // A fresh provider per clause goes on from the parameters of the clauses read before, so
        // no two parameters of the statement share a position.
        InputParameterProvider visitor = new InputParameterProvider(this);
        // With two parameters already collected, position starts at 2 and the first new one
        // becomes 3.
        for (int i = 0; i < inputParameters.size(); i++)
            visitor.incrementPosition();
        nodeNavigator.visitNodes(visitor);
        return visitor.getInputParameters();
    }

    /**
     * A root of id 3 gives delete and id 2 gives update; any other root is taken as a select. The
     * answer is worked out once.
     */
    public int getStatementType()
    {
        if (this.statementType == -1)
        {
            this.statementType = JPQL_STATEMENT_SELECT;
            SimpleNode node = this.jpql.getRootNode();
            if (node.getId() == 3)
                this.statementType = JPQL_STATEMENT_DELETE;
            else if (node.getId() == 2)
                this.statementType = JPQL_STATEMENT_UPDATE;
        }
        return this.statementType;

    }

    /**
     * Walks the whole tree only on the first call; later calls return the same list.
     */
    public List<IStatementOutput> getOutputs()
    {
        if (outputs == null)
            this.outputs = getOutputs(this.jpql.getRootNode());
        return this.outputs;
    }

    protected List<IStatementOutput> getOutputs(SimpleNode parentNode)
    {
        NodeNavigator nodeNavigator = new NodeNavigator(parentNode);
        OutputProvider visitor = new OutputProvider(this);
        nodeNavigator.visitNodes(visitor);
        return visitor.getOutputs();
    }

    /**
     * Uses the same id-29 search that getInputParameters uses for the where clause, repeated on
     * every call.
     */
    public boolean hasWhereClause()
    {
        if (NodeNavigator.getChildNode(this.jpql.getRootNode(), 29) != null)
        {
            return true;
        }
        return false;
    }

    /**
     * Always false, so an output built by OutputProvider is marked as many-valued.
     */
    public boolean isUniqueResult()
    {
        return false;
    }

}
