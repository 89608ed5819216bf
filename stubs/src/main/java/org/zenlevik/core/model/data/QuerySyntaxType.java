// Stand-in for the Zenlevik core's model: the query language of a named query.
package org.zenlevik.core.model.data;

public enum QuerySyntaxType
{
    SQL, JPQL, JPANATIVE
}
