// Stand-in for the Zenlevik core's model: a relationship from one data type to another.
package org.zenlevik.core.model.data;

import org.zenlevik.core.model.bean.Property;

public interface Relationship extends Property
{
    DataType getTargetDataType();

    Cardinality getCardinality();

    Relationship getReverseRelationship();

    DataType getParentDataType();
}
