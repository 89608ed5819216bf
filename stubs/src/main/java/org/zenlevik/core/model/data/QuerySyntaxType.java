// TODO
package org.zenlevik.core.model.data;

public enum QuerySyntaxType
{
    SQL, JPQL, JPANATIVE;
}
