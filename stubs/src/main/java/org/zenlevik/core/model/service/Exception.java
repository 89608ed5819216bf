// Stand-in for the Zenlevik core's model: an exception an operation may throw (a Java class).
package org.zenlevik.core.model.service;

import org.eclipse.jdt.core.IType;
import org.zenlevik.core.model.Core;

public interface Exception extends Core
{
    String getFullyQualifiedName();

    IType getIType();

    boolean isLegacyScheme();
}
