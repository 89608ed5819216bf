// Stand-in for m2eclipse's pom model: the dependencyManagement section of a pom.xml (holds what is set).
package org.maven.ide.components.pom;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface DependencyManagement extends EObject
{
    EList<Dependency> getDependencies();
}
