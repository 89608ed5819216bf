// Stand-in for the Zenlevik core's model: a field of a data type (holds what is set).
package org.zenlevik.core.model.data.impl;

import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.zenlevik.core.model.bean.Modifier;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.core.model.impl.NamedElementImpl;
import org.zenlevik.core.model.type.BeanType;
import org.zenlevik.core.model.type.CollectionType;
import org.zenlevik.core.model.type.IType;
import org.zenlevik.core.model.type.PrimitiveDataType;

public class FieldImpl extends NamedElementImpl implements Field
{
    protected PrimitiveDataType dataType;

    protected boolean primaryKey;

    protected boolean collection;

    protected CollectionType collectionType = CollectionType.DEFAULT;

    protected List<Modifier> modifiers = new BasicEList<Modifier>();

    protected FieldImpl()
    {
        super();
    }

    public PrimitiveDataType getDataType()
    {
        return dataType;
    }

    public void setDataType(PrimitiveDataType newDataType)
    {
        dataType = newDataType;
    }

    public IType getType()
    {
        return getDataType();
    }

    public BeanType getBeanType()
    {
        return null;
    }

    public boolean isPrimaryKey()
    {
        return primaryKey;
    }

    public void setPrimaryKey(boolean newPrimaryKey)
    {
        primaryKey = newPrimaryKey;
    }

    public boolean isCollection()
    {
        return collection;
    }

    public void setCollection(boolean newCollection)
    {
        collection = newCollection;
    }

    public CollectionType getCollectionType()
    {
        return collectionType;
    }

    public void setCollectionType(CollectionType newCollectionType)
    {
        collectionType = newCollectionType;
    }

    public List<Modifier> getModifiers()
    {
        return modifiers;
    }
}
