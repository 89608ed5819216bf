// Stand-in for the Zenlevik core's model: a data store (holds what is set; its named queries are held in it).
package org.zenlevik.core.model.data.impl;

import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.zenlevik.core.model.data.DataStore;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.NamedQuery;
import org.zenlevik.core.model.impl.CoreImpl;

public class DataStoreImpl extends CoreImpl implements DataStore
{
    protected List<NamedQuery> namedQueries = new EObjectContainmentEList<NamedQuery>(NamedQuery.class, this, 10);

    protected List<DataType> dataTypes = new BasicEList<DataType>();

    protected DataStoreImpl()
    {
        super();
    }

    public List<NamedQuery> getNamedQueries()
    {
        return namedQueries;
    }

    public List<DataType> getDataTypes()
    {
        return dataTypes;
    }
}
