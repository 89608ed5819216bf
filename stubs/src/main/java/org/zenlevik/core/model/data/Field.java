// TODO
package org.zenlevik.core.model.data;

import org.zenlevik.core.model.bean.Property;

public interface Field extends Property
{
}
