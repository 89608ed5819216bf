// Stand-in for m2eclipse's pom model: a dependency of a pom.xml (holds what is set).
package org.maven.ide.components.pom;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Dependency extends EObject
{
    String getGroupId();

    void setGroupId(String groupId);

    String getArtifactId();

    void setArtifactId(String artifactId);

    String getVersion();

    void setVersion(String version);

    void setScope(String scope);

    EList<Exclusion> getExclusions();
}
