// TODO
package org.zenlevik.core.model.type;

public enum PrimitiveType
{
    BOOLEAN, INTEGER, TEXT, DECIMAL, DATE;
}
