/*
 * Turns the SQL text of the "select" variable into a count query and writes its SQL encoding to
 * the template output. The last "order by" clause and everything after it are removed. Everything
 * before the first whole-word "from" is replaced by "select count(*) ". The variable text holds
 * the count query only while the emitter encodes it. The public patterns are also read by other
 * tags.
 */
package org.zenlevik.integration.java.generation.tags.dao;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.variable.VariableText;
import org.zenlevik.integration.java.generation.adapter.IVariableTextEmitter;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

public class GetSQLCountQueryTag extends JavaEmitterTag
{
    /**
     * Captures the entity name and alias after a whole-word "from", regardless of case.
     */
    public static Pattern _fromPattern = Pattern.compile("\\bfrom\\b\\s+(\\w+)\\s+(\\w+)", Pattern.CASE_INSENSITIVE);
    /**
     * Matches "order" and "by" as whole words separated by any whitespace. It has no case flag, so
     * it is only applied to lower-cased text.
     */
    public static Pattern _orderByPattern = Pattern.compile("\\border\\s+by\\b");
    /**
     * Word boundaries keep a "from" inside a name such as "fromDate" from matching.
     */
    public static Pattern _fromKeywordPattern = Pattern.compile("\\bfrom\\b");

    public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException
    {
        VariableText vt = (VariableText)getElementFromXPath(getAttribute("select"), context);
        
        String originalQuery = vt.getText();
        String baseQuery = vt.getText();
        StringBuffer query = new StringBuffer();
        
        String lowerCaseSQL = baseQuery.toLowerCase();

        // Trim the source query from its own (the last) "order by" clause onwards
        Matcher orderBy = _orderByPattern.matcher(lowerCaseSQL);
        int index = -1;
        // The loop keeps the start of the final match, so only the last ORDER BY is cut and an
        // earlier one, e.g. inside a subquery, stays.
        while (orderBy.find())
        	index = orderBy.start();
        if (index != -1)
        {
        	baseQuery = baseQuery.substring(0, index);
        	lowerCaseSQL = lowerCaseSQL.substring(0, index);
        }
        
        // Manufacture return query from the "from" keyword on, not from a "from" inside a name
        Matcher from = _fromKeywordPattern.matcher(lowerCaseSQL);
        index = from.find() ? from.start() : -1;
        query.append("select count(");
        query.append("*");
        query.append(")").append(" ");
        // For example, "select id, name from t where x = 1 order by name" becomes "select count(*)
        // from t where x = 1 ".
        query.append(baseQuery.substring(index));
        
        vt.setText(query.toString());
        IVariableTextEmitter emitter = getEmitter(context, IVariableTextEmitter.class, vt);
        writeResult(context, out, emitter.encodeSQL());
        // The original text is restored so the shared model element is unchanged after the tag
        // runs.
        vt.setText(originalQuery);
    }
}
