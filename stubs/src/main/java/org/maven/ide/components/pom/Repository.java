// Stand-in for m2eclipse's pom model: a repository of a pom.xml (holds what is set).
package org.maven.ide.components.pom;

import org.eclipse.emf.ecore.EObject;

public interface Repository extends EObject
{
    void setId(String id);

    void setName(String name);

    void setUrl(String url);
}
