// Stand-in for the Zenlevik core's model: the primitive types.
package org.zenlevik.core.model.type;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum PrimitiveType
{
    BOOLEAN, INTEGER, DECIMAL, TEXT, DATE, DATETIME, TIME, LARGEDATA, PICTURE, MAP;

    /** The types a constant may have. */
    public static final List<PrimitiveType> CONSTANT_TYPES = Collections.unmodifiableList(
        Arrays.asList(BOOLEAN, INTEGER, DECIMAL, TEXT, DATE, DATETIME, TIME));
}
