// Stand-in for the Zenlevik core's model: a plain list of an element whose elements get that element as their container.
package org.zenlevik.core.model.impl;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.ecore.EObject;

public class OwnedEList<E> extends BasicEList<E>
{
    private static final long serialVersionUID = 1L;

    private final EObject owner;

    public OwnedEList(EObject owner)
    {
        this.owner = owner;
        if (owner instanceof ZenlevikElementImpl)
        {
            ((ZenlevikElementImpl) owner).ownedLists.add(this);
        }
    }

    @Override
    protected void didAdd(int index, E newObject)
    {
        if (newObject instanceof ZenlevikElementImpl)
        {
            ((ZenlevikElementImpl) newObject).owner = owner;
        }
    }

    @Override
    protected void didRemove(int index, E oldObject)
    {
        if (oldObject instanceof ZenlevikElementImpl && ((ZenlevikElementImpl) oldObject).owner == owner)
        {
            ((ZenlevikElementImpl) oldObject).owner = null;
        }
    }

    @Override
    protected void didSet(int index, E newObject, E oldObject)
    {
        didRemove(index, oldObject);
        didAdd(index, newObject);
    }
}
