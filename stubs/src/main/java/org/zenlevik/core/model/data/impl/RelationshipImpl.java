// TODO
package org.zenlevik.core.model.data.impl;

import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.core.model.data.Relationship;

public class RelationshipImpl extends ZenlevikElementImpl implements Relationship
{
    public RelationshipImpl()
    {
        super();
    }
}
