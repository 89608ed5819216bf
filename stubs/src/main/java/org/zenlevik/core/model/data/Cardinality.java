// TODO
package org.zenlevik.core.model.data;

public enum Cardinality
{
    ONE, MANY;
}
