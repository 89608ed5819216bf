// Stand-in for m2eclipse's pom model: an exclusion, kept in a served maven-model Exclusion.
package org.maven.ide.components.pom.impl;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.maven.ide.components.pom.Exclusion;

public class ExclusionImpl extends MinimalEObjectImpl.Container implements Exclusion
{
    private final org.apache.maven.model.Exclusion exclusion;

    public ExclusionImpl(org.apache.maven.model.Exclusion exclusion)
    {
        this.exclusion = exclusion;
    }

    public org.apache.maven.model.Exclusion toMaven()
    {
        return exclusion;
    }
}
