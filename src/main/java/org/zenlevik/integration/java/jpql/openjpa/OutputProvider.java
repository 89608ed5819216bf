/*
 * Derives a statement's output from its parse tree. visit gathers every node of id 15 during a
 * full walk, and getOutputs, called after the walk, turns them into at most one StatementOutput.
 */
package org.zenlevik.integration.java.jpql.openjpa;

import java.util.ArrayList;
import java.util.List;

import org.zenlevik.integration.java.jpql.IStatement;
import org.zenlevik.integration.java.jpql.IStatementOutput;
import org.zenlevik.integration.java.jpql.StatementOutput;

public class OutputProvider extends AbstractNodeVisitor
{
    private List<IStatementOutput> outputs = new ArrayList<IStatementOutput>();

    private List<SimpleNode> selectExpressionNodes = new ArrayList<SimpleNode>();

    private IStatement statement;

    public OutputProvider(IStatement statement)
    {
        this.statement = statement;
    }

    public void visit(SimpleNode parentNode, SimpleNode node, boolean isChild)
    {
        if (node.getId() == 15)
        {
            selectExpressionNodes.add(node);
        }
    }

    /**
     * Yields an output only when exactly one id-15 node was seen and its first child has id 81.
     * That output is named by the child's value and marked as many-valued when the statement is
     * not a unique result. Two id-15 nodes, or a first child of another id, give an empty list.
     * Statement calls this once and caches the result.
     */
    public List<IStatementOutput> getOutputs()
    {
        if (selectExpressionNodes.size() == 1)
        {
            SimpleNode selectExpressionNode = selectExpressionNodes.get(0);
            if (selectExpressionNode.children.length > 0)
            {
                SimpleNode identifierNode = (SimpleNode) selectExpressionNode.children[0];
                if (identifierNode.getId() == 81)
                    outputs.add(new StatementOutput(statement, (String) identifierNode.jjtGetValue(), !statement.isUniqueResult()));
            }
        }
        return outputs;
    }
}
