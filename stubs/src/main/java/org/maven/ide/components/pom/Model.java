// Stand-in for m2eclipse's pom model: the project model of a pom.xml (holds what is set).
package org.maven.ide.components.pom;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Model extends EObject
{
    String getGroupId();

    void setGroupId(String groupId);

    String getArtifactId();

    void setArtifactId(String artifactId);

    String getVersion();

    void setVersion(String version);

    String getPackaging();

    void setPackaging(String packaging);

    Parent getParent();

    void setParent(Parent parent);

    EList<Dependency> getDependencies();

    DependencyManagement getDependencyManagement();

    void setDependencyManagement(DependencyManagement dependencyManagement);

    EList<String> getModules();

    EList<Repository> getRepositories();
}
