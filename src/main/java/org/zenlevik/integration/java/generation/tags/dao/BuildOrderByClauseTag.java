/*
 * Appends one sort term to an ORDER BY list kept in a template context variable. The tag reads the
 * current text of the variable named by "var" and adds a comma if that text is non-empty. It then
 * appends the sort field's leaf name, qualified with an entity alias, followed by ASC or DESC, and
 * stores the result back into the same variable. Repeated calls with the same "var" therefore
 * build a multi-column clause in call order.
 */
package org.zenlevik.integration.java.generation.tags.dao;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.variable.VariablePath;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

public class BuildOrderByClauseTag extends JavaEmitterTag
{
    public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException
    {
        // Detect target variable
        VariablePath targetVariable = (VariablePath)getElementFromXPath(getAttribute("targetVariable"), context);
        VariablePath sortByVariable = (VariablePath)getElementFromXPath(getAttribute("sortField"), context);
        String sortDirection = getStringFromXPath(getAttribute("sortDirection"), context);
        String entityAlias = getStringFromXPath(getAttribute("entityAlias"), context);
        String variableName = getAttribute("var");

        StringBuilder orderByClause = new StringBuilder();

        // Without a "var" name nothing is built or stored, although the other attributes have
        // already been resolved above.
        if (variableName != null && variableName.length() > 0)
        {
            String orderByText = (String)context.getVariable(variableName);
            if (orderByText != null && orderByText.length() > 0)
                orderByClause.append(orderByText).append(", ");

            // Detect entity alias
            DataType dt = (DataType)targetVariable.getEndType().getRawType();
            // The alias falls back to the name of the target variable's end data type; for
            // example, a type named Customer gives "Customer".
            entityAlias = (entityAlias != null && entityAlias.length() != 0) ? entityAlias : dt.getName();

            String orderByName = sortByVariable.getLeaf().getName();
            // A name that already contains a dot is kept as it is, so "lastName" with alias "c"
            // becomes "c.lastName" but "o.total" stays "o.total".
            if (orderByName.indexOf(".") == -1)
                orderByName = entityAlias + "." + orderByName;
            orderByClause.append(orderByName);
            // Only "descending", in any letter case, gives DESC; null or any other value gives
            // ASC. For example, prior text "c.id ASC" plus field lastName descending gives "c.id
            // ASC, c.lastName DESC".
            if (sortDirection != null && sortDirection.toLowerCase().equals("descending"))
            {
                orderByClause.append(" DESC");
            }
            else
            {
                orderByClause.append(" ASC");
            }
            context.setVariable(variableName, orderByClause.toString());
        }
    }
}
