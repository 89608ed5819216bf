/*
 * Visitor that searches a subtree for the declaration of one variable name and stops the walk once
 * it has built a VariableDeclaration.
 */
package org.zenlevik.integration.java.jpql.openjpa;

import org.apache.commons.lang.StringUtils;
import org.zenlevik.integration.java.jpql.IVariableDeclaration;
import org.zenlevik.integration.java.jpql.VariableDeclaration;

public class VariableDeclarationProvider extends AbstractNodeVisitor
{
    private IVariableDeclaration variableDeclaration;

    private String variableName;

    public VariableDeclarationProvider(String variableName)
    {
        this.variableName = variableName;
    }

    /**
     * Once a declaration is found, false ends NodeNavigator's walk, so the first match wins.
     */
    @Override
    public boolean shouldContinue()
    {
        if (variableDeclaration == null)
            return true;
        else
            return false;
    }

    /**
     * On a node of id 79, the first id-81 node below its parent must carry variableName, compared
     * null-safely. The type name then comes from the first id-82 node below the id-79 node itself.
     * If either node is missing, nothing is recorded and the walk goes on.
     */
    public void visit(SimpleNode parentNode, SimpleNode node, boolean isChild)
    {
        if (node.getId() == 79)
        {
            SimpleNode currentNode = NodeNavigator.getChildNode(parentNode, 81);

            if (currentNode != null
                    && StringUtils.equals((String) currentNode.jjtGetValue(), variableName))
            {
                currentNode = NodeNavigator.getChildNode(node, 82);
                if (currentNode != null)
                    variableDeclaration = new VariableDeclaration(
                            (String) currentNode.jjtGetValue(),
                            variableName);
            }
        }

    }

    /**
     * null when the subtree holds no match.
     */
    public IVariableDeclaration getVariableDeclaration()
    {
        return variableDeclaration;
    }

}
