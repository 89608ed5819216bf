// Stand-in for the Zenlevik core's model: a declared variable (of a project, operation, query, ...).
package org.zenlevik.core.model.variable;

import org.zenlevik.core.model.bean.Property;
import org.zenlevik.core.model.type.PropertyTypeInitializer;

public interface VariableDeclaration extends Property, ITypeHolder, IVariablePathRoot
{
    PropertyTypeInitializer getInitialValue();

    void setInitialValue(PropertyTypeInitializer initialValue);
}
