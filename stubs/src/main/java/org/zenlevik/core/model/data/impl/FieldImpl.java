// TODO
package org.zenlevik.core.model.data.impl;

import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.core.model.data.Field;

public class FieldImpl extends ZenlevikElementImpl implements Field
{
    public FieldImpl()
    {
        super();
    }
}
