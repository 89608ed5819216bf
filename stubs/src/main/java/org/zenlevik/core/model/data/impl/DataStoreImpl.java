// Stand-in for the Zenlevik core's model: a data store (holds what is set; it holds its named queries).
package org.zenlevik.core.model.data.impl;

import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.zenlevik.core.model.data.DataStore;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.NamedQuery;
import org.zenlevik.core.model.impl.CoreImpl;
import org.zenlevik.core.model.impl.OwnedEList;

public class DataStoreImpl extends CoreImpl implements DataStore
{
    protected List<NamedQuery> namedQueries = new OwnedEList<NamedQuery>(this);

    protected List<DataType> dataTypes = new BasicEList<DataType>();

    protected DataStoreImpl()
    {
        super();
    }

    public List<NamedQuery> getNamedQueries()
    {
        return namedQueries;
    }

    /** The data types stored in the store (each is a core of its own). */
    public List<DataType> getDataTypes()
    {
        return dataTypes;
    }
}
