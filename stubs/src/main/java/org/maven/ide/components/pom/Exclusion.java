// Stand-in for m2eclipse's pom model: an exclusion of a dependency (holds what is read).
package org.maven.ide.components.pom;

import org.eclipse.emf.ecore.EObject;

public interface Exclusion extends EObject
{
}
