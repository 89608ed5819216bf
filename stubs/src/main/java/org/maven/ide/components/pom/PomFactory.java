// Stand-in for m2eclipse's pom model factory: creates empty pom model objects.
package org.maven.ide.components.pom;

public interface PomFactory
{
    Dependency createDependency();

    DependencyManagement createDependencyManagement();

    Parent createParent();

    Repository createRepository();

    Exclusion createExclusion();
}
