// Stand-in for the Zenlevik core's model: a block of statement text with the elements it uses.
package org.zenlevik.core.model.variable;

import java.util.List;

import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.bean.Property;

public interface StatementBlock extends IZenlevikElement
{
    String getText();

    List<ITypeHolder> getDeclarations();

    List<Property> getRelationships();

    List<Property> getFields();
}
