// Stand-in for m2eclipse's pom model: the dependencyManagement section, kept in a served maven-model one.
package org.maven.ide.components.pom.impl;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.maven.ide.components.pom.Dependency;
import org.maven.ide.components.pom.DependencyManagement;

/**
 * Dependencies added here reach the wrapped maven-model section only through toMaven, unlike the
 * generated pom model, which holds them itself.
 */
public class DependencyManagementImpl extends MinimalEObjectImpl.Container implements DependencyManagement
{
    private final org.apache.maven.model.DependencyManagement dependencyManagement;
    private final EList<Dependency> dependencies = new BasicEList<Dependency>();

    public DependencyManagementImpl(org.apache.maven.model.DependencyManagement dependencyManagement)
    {
        this.dependencyManagement = dependencyManagement;
        for (Object d : dependencyManagement.getDependencies())
        {
            dependencies.add(new DependencyImpl((org.apache.maven.model.Dependency) d));
        }
    }

    /** Writes the dependencies back into the maven-model section and returns it. */
    public org.apache.maven.model.DependencyManagement toMaven()
    {
        dependencyManagement.setDependencies(DependencyImpl.toMaven(dependencies));
        return dependencyManagement;
    }

    public EList<Dependency> getDependencies()
    {
        return dependencies;
    }
}
