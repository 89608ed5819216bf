// Stand-in for the Zenlevik core's model: a relationship between data types (holds what is set).
package org.zenlevik.core.model.data.impl;

import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.zenlevik.core.model.bean.Modifier;
import org.zenlevik.core.model.data.Cardinality;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.Relationship;
import org.zenlevik.core.model.impl.NamedElementImpl;
import org.zenlevik.core.model.type.BeanType;
import org.zenlevik.core.model.type.CollectionType;
import org.zenlevik.core.model.type.IType;

public class RelationshipImpl extends NamedElementImpl implements Relationship
{
    protected DataType targetDataType;

    protected DataType parentDataType;

    protected Relationship reverseRelationship;

    protected Cardinality cardinality = Cardinality.ONE;

    protected CollectionType collectionType = CollectionType.DEFAULT;

    protected List<Modifier> modifiers = new BasicEList<Modifier>();

    protected RelationshipImpl()
    {
        super();
    }

    public DataType getTargetDataType()
    {
        return targetDataType;
    }

    public void setTargetDataType(DataType newTargetDataType)
    {
        targetDataType = newTargetDataType;
    }

    public DataType getParentDataType()
    {
        return parentDataType;
    }

    public void setParentDataType(DataType newParentDataType)
    {
        parentDataType = newParentDataType;
    }

    public Relationship getReverseRelationship()
    {
        return reverseRelationship;
    }

    public void setReverseRelationship(Relationship newReverseRelationship)
    {
        reverseRelationship = newReverseRelationship;
    }

    public Cardinality getCardinality()
    {
        return cardinality;
    }

    public void setCardinality(Cardinality newCardinality)
    {
        cardinality = newCardinality;
    }

    public IType getType()
    {
        return getBeanType();
    }

    public BeanType getBeanType()
    {
        DataType target = getTargetDataType();
        return target == null ? null : target.getComplexDataType();
    }

    public boolean isCollection()
    {
        return getCardinality() == Cardinality.MANY;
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
