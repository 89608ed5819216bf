// Stand-in for m2eclipse's pom model: the parent of a pom.xml (holds what is set).
package org.maven.ide.components.pom;

import org.eclipse.emf.ecore.EObject;

public interface Parent extends EObject
{
    String getGroupId();

    void setGroupId(String groupId);

    void setArtifactId(String artifactId);

    void setVersion(String version);
}
