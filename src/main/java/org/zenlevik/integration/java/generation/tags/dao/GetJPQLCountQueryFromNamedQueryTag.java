/*
 * Derives a JPQL count query from a named query and writes it to the template output. The base
 * text comes from the "override" attribute when it is given, otherwise from the "baseQuery"
 * variable text. The last ORDER BY clause is cut off, and everything before the first whole-word
 * "from" is replaced by "select count(...) ". The count target is the entity alias plus the first
 * primary-key field when the query's entity matches a data type in the selected data store, and
 * "*" otherwise. On the variable-text path, the count text is placed into the VariableText only
 * while the emitter encodes it.
 */
package org.zenlevik.integration.java.generation.tags.dao;

import java.util.regex.Matcher;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.data.DataStore;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.core.model.variable.VariableText;
import org.zenlevik.integration.java.generation.adapter.IVariableTextEmitter;

public class GetJPQLCountQueryFromNamedQueryTag extends QueryEmitterTag
{
    public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException
    {
        // Detect target variable
        IZenlevikElement element = getElementFromXPath(getAttribute("select"), context);
        VariableText vt = (VariableText)getElementFromXPath(getAttribute("baseQuery"), context);
        String overrideAttribute = getAttribute("override");
        String overrideQueryText = ((overrideAttribute != null) && (overrideAttribute.length() > 0)) ? 
                                	   getStringFromXPath(overrideAttribute, context) : null;
        
        // The original text is kept so the shared VariableText can be restored after it is
        // temporarily overwritten for encoding.
        String originalQuery = (vt != null) ? vt.getText() : "";
        StringBuffer query = new StringBuffer();

        String baseQuery;
        if (overrideQueryText != null)
        {
	        baseQuery = overrideQueryText;
	        // Clearing vt sends the override text down the plain output path at the end instead of
	        // through the emitter.
	        vt = null;
        }
        else
        	baseQuery = vt.getText();
        
        String lowerCaseSQL = baseQuery.toLowerCase();

        // The "select" element is used as a data store; the entity name taken from the query's
        // from clause is looked up in it to find a primary key.
        DataStore dataStore = (DataStore)element;
        String entityName = getEntityClassName(baseQuery);
        DataType dt = getMatchingDataType(dataStore, entityName);
        Field pkField = dt != null ? getFirstPrimaryKey(dt) : null;

        // Check for "order by" clause in the source query and trim if necessary; an "order" that
        // is not followed by "by" (as in a name) is passed over
        int index = lowerCaseSQL.lastIndexOf("order");
        // The search runs backwards from the last "order". In "select o from Order o order by
        // o.id", the final "order" is followed by " by" and the text is cut there, so the "Order"
        // entity name is never reached.
        while (index != -1)
        {
            int byIndex = index + "order".length();
            int subStringFromIndex = -1;
        
            // Whitespace after "order" is skipped; the first other character decides, and only "b"
            // directly followed by "y" counts as a match.
            while (byIndex < lowerCaseSQL.length())
            {
                if (Character.isWhitespace(lowerCaseSQL.charAt(byIndex)))
                {
                    byIndex++;
                }
                else if (lowerCaseSQL.charAt(byIndex) == 'b')
                {
                    // See if the char after the 'b' is a 'y'
                    if (lowerCaseSQL.charAt(byIndex + 1) == 'y')
                    {
                        // found it
                        subStringFromIndex = index;
                        break;
                    }
                    else
                    {
                        // not 'by'
                        break;
                    }
                }
                else
                {
                    // something other than 'by' follows
                    break;
                }
            }
            
            if (subStringFromIndex != -1)
            {
                // Both the original and the lower-case copy are cut at the same index so their
                // offsets stay aligned for the "from" search below.
                baseQuery = baseQuery.substring(0, subStringFromIndex);
                lowerCaseSQL = lowerCaseSQL.substring(0, subStringFromIndex);
                break;
            }
            // When this "order" is not followed by "by", the search moves to the previous
            // occurrence before it.
            index = lowerCaseSQL.lastIndexOf("order", index - 1);
        }

        // Manufacture return query from the "from" keyword on, not from a "from" inside a name
        Matcher from = GetSQLCountQueryTag._fromKeywordPattern.matcher(lowerCaseSQL);
        // The word-bounded pattern from GetSQLCountQueryTag keeps a name such as "fromDate" from
        // matching.
        index = from.find() ? from.start() : -1;
        query.append("select count(");
        // For example, "select c from Customer c" with primary key id gives "select
        // count(<alias>.id) from Customer c", where the alias is what QueryUtils returns for the
        // query.
        query.append(pkField != null ? getEntityAlias(baseQuery) + "." + pkField.getName() : "*");
        query.append(")").append(" ");
        query.append(baseQuery.substring(index));
        
        if (vt != null)
        {
	        vt.setText(query.toString());
	        IVariableTextEmitter emitter = getEmitter(context, IVariableTextEmitter.class, vt);
	        // The emitter encodes the count text; the original text is put back right after, so
	        // the model element ends unchanged.
	        String result = emitter.encodeJPQL();
	        writeResult(context, out, result);
	        vt.setText(originalQuery);
        }
        else
        	writeResult(context, out, "\"" + query.toString());
    }
}
