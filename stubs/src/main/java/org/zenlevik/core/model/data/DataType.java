// Stand-in for the Zenlevik core's model: a data type (an entity with fields and relationships).
package org.zenlevik.core.model.data;

import java.util.List;

import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.bean.Bean;
import org.zenlevik.core.model.type.ComplexDataType;

public interface DataType extends Core, Bean
{
    List<Field> getFields();

    List<Relationship> getRelationships();

    Field getField(String name);

    Relationship getRelationship(String name);

    boolean getHasDataStore();

    DataStore getDataStore() throws org.zenlevik.core.model.persistence.PersistenceException;

    ComplexDataType getComplexDataType();
}
