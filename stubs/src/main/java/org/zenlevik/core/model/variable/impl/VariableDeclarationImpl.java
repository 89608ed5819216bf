// Stand-in for the Zenlevik core's model: a declared variable (holds what is set).
package org.zenlevik.core.model.variable.impl;

import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.zenlevik.core.model.bean.Modifier;
import org.zenlevik.core.model.impl.NamedElementImpl;
import org.zenlevik.core.model.type.BeanType;
import org.zenlevik.core.model.type.CollectionType;
import org.zenlevik.core.model.type.IType;
import org.zenlevik.core.model.type.PropertyTypeInitializer;
import org.zenlevik.core.model.variable.VariableDeclaration;

public class VariableDeclarationImpl extends NamedElementImpl implements VariableDeclaration
{
    protected IType dataType;

    protected boolean collection;

    protected CollectionType collectionType = CollectionType.DEFAULT;

    protected PropertyTypeInitializer initialValue;

    protected List<Modifier> modifiers = new BasicEList<Modifier>();

    protected VariableDeclarationImpl()
    {
        super();
    }

    public IType getDataType()
    {
        return dataType;
    }

    public void setDataType(IType newDataType)
    {
        dataType = newDataType;
    }

    public IType getType()
    {
        return getDataType();
    }

    public BeanType getBeanType()
    {
        return dataType instanceof BeanType ? (BeanType) dataType : null;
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

    public PropertyTypeInitializer getInitialValue()
    {
        return initialValue;
    }

    public void setInitialValue(PropertyTypeInitializer newInitialValue)
    {
        initialValue = newInitialValue;
    }

    public List<Modifier> getModifiers()
    {
        return modifiers;
    }
}
