/*
 * Maps a named query to the data type it targets by pulling an entity name out of the query text
 * with regular expressions and looking it up among the data types of the query's parent data
 * store. The "from" pattern is tried first and the "update" pattern second. getEntityAlias reads
 * the alias capture of the "from" pattern. getFirstPrimaryKey scans a data type's fields in their
 * stored order.
 */
package org.zenlevik.integration.java.generation.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.zenlevik.core.model.data.DataStore;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.core.model.data.NamedQuery;
import org.zenlevik.core.model.data.QuerySyntaxType;
import org.zenlevik.core.model.persistence.PersistenceException;

public class QueryUtils {
	/**
	 * Both patterns match, in any letter case, a keyword followed by two word tokens: group 1 is
	 * the entity and group 2 its alias, so "select e from Employee e" gives Employee and e, while
	 * a "from Employee" with no alias after it does not match.
	 */
	public static Pattern _fromPattern = Pattern.compile("\\bfrom\\b\\s+(\\w+)\\s+(\\w+)", Pattern.CASE_INSENSITIVE);
	public static Pattern _updatePattern = Pattern.compile("\\bupdate\\b\\s+(\\w+)\\s+(\\w+)", Pattern.CASE_INSENSITIVE);

	public static DataType getDataTypeForNamedQuery(NamedQuery namedQuery) throws PersistenceException {
		DataType dataType = null;

		if (namedQuery == null)
			return null;

		// Only JPQL queries are resolved; any other query type, or a query without text, yields
		// null.
		if (StringUtils.equalsIgnoreCase(namedQuery.getQueryType(), QuerySyntaxType.JPQL.toString())) {
			// The cast requires the query's indexed parent to be a DataStore, or a
			// ClassCastException is thrown.
			DataStore dataStore = (DataStore)namedQuery.getIndexedParent();

			if (namedQuery.getQueryText() != null) {
				String entityName = getEntityClassName(namedQuery.getQueryText().getText());

				dataType = getMatchingDataType(dataStore, entityName);
			}
		}

		return dataType;
	}

	public static String getEntityClassName(String queryText) {
		// Statements with a "from" clause
		Matcher matcher = _fromPattern.matcher(queryText);

		// find returns the first match in the text, so with nested queries the earliest "from"
		// clause decides the entity.
		if(matcher.find())
			return matcher.group(1);

		// Also deal with update statements
		matcher = _updatePattern.matcher(queryText);
		
		if(matcher.find())
			return matcher.group(1);

		// Neither a "from" clause nor an "update" statement was found
		return null;
	}

	public static String getEntityAlias(String queryText) {
		Matcher matcher = _fromPattern.matcher(queryText);

		if(matcher.find()) {
			if(matcher.groupCount() >= 2)
				return matcher.group(2);
			
			return matcher.group(1);
		}

		return null;
	}

	public static DataType getMatchingDataType(DataStore ds, String dtName) {
		// Names are compared case-sensitively, and the first data type with the name wins if
		// several share it; a null name matches nothing.
		for(Object o : ds.getDataTypes()) {
			DataType dt = (DataType)o;
			if(dt.getName().equals(dtName))
				return dt;
		}
		return null;
	}
	
	public static Field getFirstPrimaryKey(DataType dt) {
		for(Object o : dt.getFields()) {
			Field f = (Field)o;
			// Only the first key field in field order is returned, so later fields of a composite
			// key are ignored.
			if(f.isPrimaryKey())
				return f;
		}
		
		// No primary key field found
		return null;
	}
}
