// Stand-in for m2eclipse's pom model: the project model, kept in a served maven-model Model.
package org.maven.ide.components.pom.impl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.maven.ide.components.pom.Dependency;
import org.maven.ide.components.pom.DependencyManagement;
import org.maven.ide.components.pom.Model;
import org.maven.ide.components.pom.Parent;
import org.maven.ide.components.pom.Repository;

/**
 * The scalar setters write straight into the wrapped maven-model Model and send no EMF
 * notification, unlike the generated pom model; the lists, parent and dependencyManagement are
 * separate copies that reach that Model only through toMaven.
 */
public class ModelImpl extends MinimalEObjectImpl.Container implements Model
{
    private final org.apache.maven.model.Model model;
    private final EList<Dependency> dependencies = new BasicEList<Dependency>();
    private final EList<String> modules = new BasicEList<String>();
    private final EList<Repository> repositories = new BasicEList<Repository>();
    private Parent parent;
    private DependencyManagement dependencyManagement;

    public ModelImpl(org.apache.maven.model.Model model)
    {
        this.model = model;
        for (Object d : model.getDependencies())
        {
            dependencies.add(new DependencyImpl((org.apache.maven.model.Dependency) d));
        }
        for (Object m : model.getModules())
        {
            modules.add((String) m);
        }
        for (Object r : model.getRepositories())
        {
            repositories.add(new RepositoryImpl((org.apache.maven.model.Repository) r));
        }
        if (model.getParent() != null)
        {
            parent = new ParentImpl(model.getParent());
        }
        if (model.getDependencyManagement() != null)
        {
            dependencyManagement = new DependencyManagementImpl(model.getDependencyManagement());
        }
    }

    /** Writes the lists and sections back into the maven-model Model and returns it. */
    public org.apache.maven.model.Model toMaven()
    {
        model.setDependencies(DependencyImpl.toMaven(dependencies));
        model.setModules(new ArrayList<String>(modules));
        List<org.apache.maven.model.Repository> mavenRepositories = new ArrayList<org.apache.maven.model.Repository>();
        for (Repository repository : repositories)
        {
            mavenRepositories.add(((RepositoryImpl) repository).toMaven());
        }
        model.setRepositories(mavenRepositories);
        model.setParent(parent == null ? null : ((ParentImpl) parent).toMaven());
        model.setDependencyManagement(dependencyManagement == null ? null
            : ((DependencyManagementImpl) dependencyManagement).toMaven());
        return model;
    }

    public String getGroupId()
    {
        return model.getGroupId();
    }

    public void setGroupId(String groupId)
    {
        model.setGroupId(groupId);
    }

    public String getArtifactId()
    {
        return model.getArtifactId();
    }

    public void setArtifactId(String artifactId)
    {
        model.setArtifactId(artifactId);
    }

    public String getVersion()
    {
        return model.getVersion();
    }

    public void setVersion(String version)
    {
        model.setVersion(version);
    }

    public String getPackaging()
    {
        return model.getPackaging();
    }

    public void setPackaging(String packaging)
    {
        model.setPackaging(packaging);
    }

    public Parent getParent()
    {
        return parent;
    }

    /**
     * The maven-model Model keeps its old parent until toMaven runs, unlike the generated pom
     * model, where this setter alone makes the change.
     */
    public void setParent(Parent parent)
    {
        this.parent = parent;
    }

    public EList<Dependency> getDependencies()
    {
        return dependencies;
    }

    public DependencyManagement getDependencyManagement()
    {
        return dependencyManagement;
    }

    public void setDependencyManagement(DependencyManagement dependencyManagement)
    {
        this.dependencyManagement = dependencyManagement;
    }

    public EList<String> getModules()
    {
        return modules;
    }

    public EList<Repository> getRepositories()
    {
        return repositories;
    }
}
