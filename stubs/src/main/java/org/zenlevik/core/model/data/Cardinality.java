// Stand-in for the Zenlevik core's model: the cardinality of a relationship.
package org.zenlevik.core.model.data;

public enum Cardinality
{
    ONE, MANY;

    public String getLiteral()
    {
        return name();
    }
}
