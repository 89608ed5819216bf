/*
 * Classifies a statement text as select, update, call or ddl and stores that kind in the context
 * variable named by "var". The text is trimmed and lower-cased, then its start is tested against
 * keywords in a fixed order. Insert, update and delete all map to "update", call detection is
 * delegated to SQLUtils, and any other non-empty text counts as ddl.
 */
package org.zenlevik.integration.java.generation.tags.dao;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;
import org.zenlevik.integration.java.generation.util.SQLUtils;

public class DAOStatementTypeTag extends JavaEmitterTag
{
    /**
     * These constants serve both as the prefixes tested against the statement and as the stored
     * values. "insert" and "delete" are only ever tested, never stored.
     */
    private static final String STATEMENT_TYPE_SELECT = "select";
    private static final String STATEMENT_TYPE_INSERT = "insert";
    private static final String STATEMENT_TYPE_UPDATE = "update";
    private static final String STATEMENT_TYPE_DELETE = "delete";
    private static final String STATEMENT_TYPE_CALL = "call";
    private static final String STATEMENT_TYPE_DDL = "ddl";

    public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException
    {
        String statementText = getStringFromXPath(getAttribute("statementText"), context);
        String variable = getAttribute("var");

        // Default kind, kept when the statement text is null or empty after trimming.
        String statementType = STATEMENT_TYPE_SELECT;

        if (variable != null)
        {
            if (statementText != null)
            {
                // Trimming and lower-casing let text such as "  SELECT a FROM t" match the
                // lower-case keyword prefixes.
                statementText = statementText.trim().toLowerCase();
                // Only the prefix is tested, so any text beginning with these letters counts as
                // select.
                if (statementText.startsWith(STATEMENT_TYPE_SELECT))
                {
                    statementType = STATEMENT_TYPE_SELECT;
                }
                else if (statementText.startsWith(STATEMENT_TYPE_INSERT) ||
                         statementText.startsWith(STATEMENT_TYPE_UPDATE) ||
                         statementText.startsWith(STATEMENT_TYPE_DELETE))
                {
                    statementType = STATEMENT_TYPE_UPDATE;
                }
                else if (statementText.startsWith(STATEMENT_TYPE_UPDATE))
                {
                    statementType = STATEMENT_TYPE_UPDATE;
                }
                else if (statementText.startsWith(STATEMENT_TYPE_DELETE))
                {
                    statementType = STATEMENT_TYPE_UPDATE;
                }
                else if (SQLUtils.isCallStatement(statementText))
                {
                    statementType = STATEMENT_TYPE_CALL;
                }
                else if (statementText.length() > 0)
                {
                    statementType = STATEMENT_TYPE_DDL;
                }
            }
            // The variable is set whenever "var" is given, even when the statement text was null.
            context.setVariable(variable, statementType);
        }

    }
}
