/*
 * Collects one InputParameter for each node of id 88 met while NodeNavigator walks a clause
 * subtree. Parameters are numbered in walk order, and each is named by a dotted path read from a
 * nearby node of id 10. Statement runs one provider per clause and reads the list afterwards with
 * getInputParameters. Because the inherited shouldContinue always says true, every node of the
 * subtree is visited.
 */
package org.zenlevik.integration.java.jpql.openjpa;

import java.util.ArrayList;
import java.util.List;

import org.zenlevik.integration.java.jpql.IInputParameter;
import org.zenlevik.integration.java.jpql.IStatement;
import org.zenlevik.integration.java.jpql.InputParameter;

public class InputParameterProvider extends AbstractNodeVisitor
{
    private List<IInputParameter> inputParameters = new ArrayList<IInputParameter>();

    private IStatement statement;

    /**
     * Each provider counts from zero. Statement makes a new provider per clause and moves it past
     * the parameters of the clauses before, so numbering goes on across clauses.
     */
    private int position = 0;

    public InputParameterProvider(IStatement statement)
    {
        this.statement = statement;
    }

    public void visit(SimpleNode parentNode, SimpleNode node, boolean isChild)
    {
        if (node.getId() == 88)
        {
            // If the direct parent has id 12, the path is looked up from the grandparent instead.
            if (parentNode.getId() == 12)
                parentNode = (SimpleNode) parentNode.parent;
            String path = getPath(parentNode);
            // The pre-increment makes the first parameter 1, or offset + 1 when Statement has
            // already advanced position.
            inputParameters.add(new InputParameter(statement, path, ++position));
        }
    }

    /**
     * Finds the first descendant of id 10 under parentNode in pre-order and joins its children's
     * values with dots, e.g. child values e, address, city give "e.address.city". With no such
     * node, or one without children, the result is "".
     */
    protected String getPath(SimpleNode parentNode)
    {
        StringBuilder buffer = new StringBuilder();
        SimpleNode pathNode = NodeNavigator.getChildNode(parentNode, 10);
        if (pathNode != null && pathNode.jjtGetNumChildren() > 0)
        {
            for (Node node : pathNode.children)
            {
                SimpleNode simpleNode = (SimpleNode) node;
                if (buffer.length() > 0)
                    buffer.append(".");
                buffer.append(simpleNode.jjtGetValue());
            }
        }
        return buffer.toString();
    }

    /**
     * Lets Statement skip the numbers already taken by earlier clauses before the walk starts.
     */
    protected int incrementPosition()
    {
        this.position++;
        return this.position;
    }

    protected IStatement getStatement()
    {
        return statement;
    }

    public List<IInputParameter> getInputParameters()
    {
        return inputParameters;
    }
}
