// Stand-in for the Zenlevik core's model: a path from a variable through relationships to a field.
package org.zenlevik.core.model.variable;

import java.util.List;

import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.bean.Property;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.core.model.type.IType;

public interface VariablePath extends IZenlevikElement
{
    String getDisplayPath();

    IVariablePathRoot getRoot();

    List<Property> getOrderedRelationships();

    boolean isSetLeaf();

    Field getLeaf();

    IType getEndType();

    boolean isCollection();
}
