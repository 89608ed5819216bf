// Stand-in for the Zenlevik core's model: a property of a bean.
package org.zenlevik.core.model.bean;

import java.util.List;

import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.type.BeanType;
import org.zenlevik.core.model.type.CollectionType;
import org.zenlevik.core.model.type.IType;

public interface Property extends IZenlevikElement
{
    String getName();

    String getDescription();

    IType getType();

    BeanType getBeanType();

    boolean isCollection();

    CollectionType getCollectionType();

    void setCollectionType(CollectionType collectionType);

    List<Modifier> getModifiers();
}
