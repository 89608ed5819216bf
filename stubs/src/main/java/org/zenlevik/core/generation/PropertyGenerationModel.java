// Stand-in for the Zenlevik core's generation model: how a property's type is generated (an extrinsic; holds what is set).
package org.zenlevik.core.generation;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface PropertyGenerationModel extends EObject
{
    /** The complete Java type to emit, or null for the default. */
    String getRawType();

    void setRawType(String rawType);

    EList<String> getImportTypes();
}
