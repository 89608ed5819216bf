// Stand-in for the Zenlevik core's model: a data store (data types and their named queries).
package org.zenlevik.core.model.data;

import java.util.List;

import org.zenlevik.core.model.Core;

public interface DataStore extends Core
{
    List<NamedQuery> getNamedQueries();

    List<DataType> getDataTypes();
}
