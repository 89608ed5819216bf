// Stand-in for the Zenlevik core's model: the root of every model element.
package org.zenlevik.core.model;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.zenlevik.core.model.registry.ZenlevikType;

public interface IZenlevikElement extends EObject, IAdaptable
{
    IReference getReference();

    ZenlevikType getZenlevikType();

    /** The nearest core that holds this element (the element itself when it is a core). */
    Core getRootCore();

    String getDisplayString();

    /** The first attached object of the given class, or null. */
    Object getExtrinsic(Class<?> type);

    /** Objects attached to this element by other parts of the IDE (generation models, ...). */
    EList<Object> getExtrinsics();
}
