/*
 * Builds a JPQL "select alias from Entity alias" Java string literal for the target variable's
 * data type and writes it to the template output. Criteria type "static" appends the "select"
 * variable text as an encoded WHERE clause. Criteria type "dynamic" closes the literal and
 * concatenates the Java expression given in dynamicGetterText, and any other value adds no WHERE.
 * A non-empty orderByClause is encoded and appended last, reopening the literal after a dynamic
 * expression.
 */
package org.zenlevik.integration.java.generation.tags.dao;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.data.DataStore;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.core.model.variable.VariablePath;
import org.zenlevik.core.model.variable.VariableText;
import org.zenlevik.core.model.variable.impl.VariableTextImpl;
import org.zenlevik.integration.java.generation.adapter.IVariableTextEmitter;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

public class GetJPQLSearchQueryTag extends JavaEmitterTag
{
    /**
     * Captures the two words after a whole-word "from", the entity name and its alias, regardless
     * of case.
     */
    public static Pattern _fromPattern = Pattern.compile("\\bfrom\\b\\s+(\\w+)\\s+(\\w+)", Pattern.CASE_INSENSITIVE);

    public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException
    {
        VariableText vt = (VariableText)getElementFromXPath(getAttribute("select"), context);
        VariablePath targetVariable = (VariablePath)getElementFromXPath(getAttribute("targetVariable"), context);
        String orderByClause = getStringFromXPath(getAttribute("orderByClause"), context);
        String criteriaType = getStringFromXPath(getAttribute("criteriaType"), context);
        String entityAlias = getStringFromXPath(getAttribute("entityAlias"), context);
        String dynamicGetterText = getStringFromXPath(getAttribute("dynamicGetterText"), context);

        StringBuilder entityQueryText = new StringBuilder();

        String baseQuery = (vt != null) ? vt.getText() : "";
        
        boolean isDynamicCriteria = StringUtils.equals(criteriaType, "dynamic");
        boolean isStaticCriteria = StringUtils.equals(criteriaType, "static");

        // Detect entity alias
        DataType dt = (DataType)targetVariable.getEndType().getRawType();
        // The alias defaults to the data type name when none is given.
        entityAlias = (entityAlias != null && entityAlias.length() != 0) ? entityAlias : dt.getName();

        entityQueryText.append("\"").append("select").append(" ").append(entityAlias);
        // The entity name is the data type name with its first letter capitalized; type "customer"
        // with alias "c" gives the text "select c from Customer c" after the opening quote.
        entityQueryText.append(" ").append("from").append(" ").append(StringUtils.capitalize(dt.getName())).append(" ").append(entityAlias);

        if (isStaticCriteria)
        {
            // Append normal query text
            if (!StringUtils.isBlank(baseQuery))
                entityQueryText.append(encodeSegment(context, new StringBuilder(" ").append("where").append(" ").append(baseQuery)));
        }
        else if (isDynamicCriteria)
        {
            // The literal is closed and the expression is concatenated, giving e.g. "select c from
            // Customer c where " + expr.
            entityQueryText.append(" ").append("where").append(" ").append("\" + ").append(dynamicGetterText);
        }

        if (orderByClause != null && orderByClause.length() > 0)
        {
            // After a dynamic expression, a new literal must be opened with + " before the ORDER
            // BY text is appended.
            if (isDynamicCriteria)
                entityQueryText.append(" + \"");
            entityQueryText.append(encodeSegment(context, new StringBuilder(" ").append("order").append(" ").append("by").append(" ").append(orderByClause)));
            entityQueryText.append("\"");
        }
        else if (isStaticCriteria || !isDynamicCriteria)
            entityQueryText.append("\"");

        writeResult(context, out, entityQueryText.toString());
    }

    protected String encodeSegment(JET2Context context, StringBuilder sb)
    {
        // A temporary VariableText carries the fragment so the same emitter used for model query
        // text can encode it.
        VariableText tempVar = new VariableTextImpl();
        tempVar.setText(sb.toString());
        IVariableTextEmitter emitter = getEmitter(context, IVariableTextEmitter.class, tempVar);
        // Quote wrapping is turned off because the fragment is spliced into a literal whose quotes
        // doAction writes itself.
        emitter.setWrapQuotes(false);
        return emitter.encodeJPQL();
    }

    /**
     * Returns the first word after the first "from" that is followed by two words, or null if
     * there is none; "select c from Customer c" gives "Customer".
     */
    protected String getEntityClassName(String queryText)
    {
        Matcher matcher = _fromPattern.matcher(queryText);
        if (matcher.find())
            return matcher.group(1);

        return null;
    }

    /**
     * Scans the store's data types in order and returns the first one whose name is exactly equal,
     * case-sensitively; returns null when none matches.
     */
    protected DataType getMatchingDataType(DataStore ds, String dtName)
    {
        Iterator iterator = ds.getDataTypes().iterator();
        while (iterator.hasNext())
        {
            DataType dt = (DataType)iterator.next();
            if (dt.getName().equals(dtName))
                return dt;
        }

        return null;
    }

    /**
     * Returns the first field, in the data type's field order, that is marked as a primary key, or
     * null if there is none.
     */
    protected Field getFirstPrimaryKey(DataType dt)
    {
        Iterator iterator = dt.getFields().iterator();
        while (iterator.hasNext())
        {
            Field field = (Field)iterator.next();
            if (field.isPrimaryKey())
                return field;
        }

        return null;
    }
}
