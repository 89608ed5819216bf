// Stand-in for the Zenlevik core's model: a serializable pointer to a model element (equal pointers, equal elements).
package org.zenlevik.core.model;

import java.io.Serializable;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.URI;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.registry.ZenlevikType;

public interface IReference extends Serializable, IAdaptable
{
    IZenlevikElement dereference() throws PersistenceException;

    URI getURI();

    ZenlevikType getType();

    /** The reference of the core that holds the element. */
    ICoreReference getContainingCore();

    String getDisplayPath();

    /** The nearest core above the element whose type is one of the given types, or null. */
    ICoreReference getParentOfType(ZenlevikType... types);
}
