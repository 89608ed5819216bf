/*
 * Abstract base for the query tags, delegating entity-name, alias, data-type and primary-key
 * lookups to QueryUtils. Subclasses share this single implementation and can override any lookup.
 */
package org.zenlevik.integration.java.generation.tags.dao;

import java.util.regex.Pattern;

import org.zenlevik.integration.java.generation.util.QueryUtils;
import org.zenlevik.core.model.data.DataStore;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

public abstract class QueryEmitterTag extends JavaEmitterTag
{
    /**
     * Public pattern capturing the entity name and alias after a whole-word "from"; the methods
     * below use QueryUtils rather than this pattern.
     */
    public static Pattern _fromPattern = Pattern.compile("\\bfrom\\b\\s+(\\w+)\\s+(\\w+)", Pattern.CASE_INSENSITIVE);

    protected String getEntityClassName(String queryText)
    {
        return QueryUtils.getEntityClassName(queryText);
    }

    protected String getEntityAlias(String queryText)
    {
        return QueryUtils.getEntityAlias(queryText);
    }

    protected DataType getMatchingDataType(DataStore ds, String dtName)
    {
        return QueryUtils.getMatchingDataType(ds, dtName);
    }

    protected Field getFirstPrimaryKey(DataType dt)
    {
        return QueryUtils.getFirstPrimaryKey(dt);
    }
}
