// Stand-in for the Zenlevik core's model: a data type (holds what is set).
package org.zenlevik.core.model.data.impl;

import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.zenlevik.core.model.impl.OwnedEList;
import org.zenlevik.core.model.bean.Modifier;
import org.zenlevik.core.model.bean.Property;
import org.zenlevik.core.model.data.DataStore;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.core.model.data.Relationship;
import org.zenlevik.core.model.impl.CoreImpl;
import org.zenlevik.core.model.type.ComplexDataType;
import org.zenlevik.core.model.type.impl.ComplexDataTypeImpl;

public class DataTypeImpl extends CoreImpl implements DataType
{
    protected List<Field> fields = new OwnedEList<Field>(this);

    protected List<Relationship> relationships = new OwnedEList<Relationship>(this);

    protected List<Modifier> modifiers = new BasicEList<Modifier>();

    protected DataStore dataStore;

    protected ComplexDataType complexDataType;

    protected DataTypeImpl()
    {
        super();
    }

    public List<Field> getFields()
    {
        return fields;
    }

    public List<Relationship> getRelationships()
    {
        return relationships;
    }

    public Field getField(String name)
    {
        for (Field field : getFields())
        {
            if (field.getName() != null && field.getName().equals(name))
            {
                return field;
            }
        }
        return null;
    }

    public Relationship getRelationship(String name)
    {
        for (Relationship relationship : getRelationships())
        {
            if (relationship.getName() != null && relationship.getName().equals(name))
            {
                return relationship;
            }
        }
        return null;
    }

    public List<Property> getProperties()
    {
        List<Property> properties = new BasicEList<Property>(getFields());
        properties.addAll(getRelationships());
        return properties;
    }

    public List<Modifier> getModifiers()
    {
        return modifiers;
    }

    public boolean getHasDataStore()
    {
        return getDataStore() != null;
    }

    public DataStore getDataStore()
    {
        return dataStore;
    }

    public void setDataStore(DataStore newDataStore)
    {
        dataStore = newDataStore;
    }

    public ComplexDataType getComplexDataType()
    {
        if (complexDataType == null)
        {
            ComplexDataTypeImpl type = new ComplexDataTypeImpl();
            type.setType(this);
            complexDataType = type;
        }
        return complexDataType;
    }
}
