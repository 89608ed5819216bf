// Stand-in for the Zenlevik core's model: the root of every model element.
package org.zenlevik.core.model;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;

public interface IZenlevikElement extends EObject, IAdaptable
{
}
