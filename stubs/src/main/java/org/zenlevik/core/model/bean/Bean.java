// Stand-in for the Zenlevik core's model: a bean (an element with properties and modifiers).
package org.zenlevik.core.model.bean;

import java.util.List;

import org.zenlevik.core.model.IZenlevikElement;

public interface Bean extends IZenlevikElement
{
    List<Property> getProperties();

    List<Modifier> getModifiers();
}
