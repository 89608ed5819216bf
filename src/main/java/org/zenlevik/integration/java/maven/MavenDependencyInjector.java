/*
 * Rewrites one project's pom.xml from the generation context. It first adds the library
 * dependencies of every artifact category mapped to the project, then configures the POM either as
 * the aggregating parent (for the modeling project) or as a child module, and then adds
 * dependencies on sibling projects by layer. The parent gets "pom" packaging and lists every
 * context project as a module, while each child gets war or jar packaging and names that parent.
 * All generated coordinates share one group id taken from the modeling project's name and one
 * fixed version. The POM adapter is released in a finally block even when editing or saving
 * throws.
 */
package org.zenlevik.integration.java.maven;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.zenlevik.core.generation.IResourceDependency;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.integration.java.generation.configuration.ConfigurableGenerationContext;

public class MavenDependencyInjector {

	/**
	 * Used for the parent, every child and every inter-project dependency, so the coordinates
	 * written into different POMs agree.
	 */
	private static final String DEFAULT_VERSION = "0.5-SNAPSHOT"; //$NON-NLS-1$
	
	private final IProject project;
	private final ConfigurableGenerationContext context;
	private final boolean override;

	public MavenDependencyInjector(IProject project, ConfigurableGenerationContext context, boolean override) {
		this.project = project;
		this.context = context;
		this.override = override;
	}

	protected ConfigurableGenerationContext getContext() {
		return this.context;
	}

	public IProject getModelingProject() {
		return this.getContext().getModelingProject();
	}

	protected Collection<IResourceDependency> getDependenciesForProject(IProject project) {
		// The set collapses dependencies shared by several categories, by equals and hashCode of
		// the dependency objects.
		Set<IResourceDependency> dependencies = new HashSet<IResourceDependency>();  
		
		for(ArtifactCategory category : getContext().getCategoriesForProject(project)) {
			dependencies.addAll(
				getContext().getArtifactSet().getDependencies(new ArtifactCategory[] { category }));
		}
		
		return dependencies;
	}

	/**
	 * Example: with a modeling project "shop" and a category mapped to project "shop-domain", this
	 * gives shop:shop-domain:0.5-SNAPSHOT.
	 */
	private MavenIdentifier getIdentifierForCategory(String category) {
		String projectName = getContext().getProjectForCategory(category);
		
		String groupId = getModelingProjectIdentifier().getGroupId();
		String artifactId = projectName;
		String version = DEFAULT_VERSION;
		
		return new MavenIdentifier(groupId, artifactId, version);
	}

	private MavenIdentifier getModelingProjectIdentifier() {
		IProject p = getModelingProject();

		String groupId = p.getName(); 
		// Example: "shop" gives shop:shop-parent:0.5-SNAPSHOT, which must equal the parent that
		// child POMs name.
		String artifactId = p.getName() + "-parent"; //$NON-NLS-1$
		String version = DEFAULT_VERSION;
			
		return new MavenIdentifier(groupId, artifactId, version);
	}
		
	public void processPOM() throws IOException {
		PomEditingAdapter pom = null;
		
		try {
			pom = new PomEditingAdapter(project, override);
			
			for(IResourceDependency dependency : getDependenciesForProject(project)) {
				// Only Maven library dependencies are written to the POM; other dependency kinds
				// are skipped.
				if(dependency instanceof MavenLibraryDependency) {
					MavenLibraryDependency mavenDependency = (MavenLibraryDependency)dependency;
					
					pom.addDependency(mavenDependency.getIdentifier());
				}
			}
			
			if(project.equals(getContext().getModelingProject())) {
				for(IProject p : getContext().getProjects()) {
					// Module paths are relative to the modeling project's directory, so each
					// project is expected as a sibling folder of it.
					pom.addModule("../" + p.getName()); //$NON-NLS-1$
				}
				
				MavenIdentifier identifier = getModelingProjectIdentifier();
		
				pom.setGroupId(identifier.getGroupId());
				pom.setArtifactId(identifier.getArtifactId());
				pom.setVersion(identifier.getVersion());
				pom.setPackaging("pom"); //$NON-NLS-1$
			} else {
				if (getContext().isWebProject(this.project)) {
					pom.setPackaging("war"); //$NON-NLS-1$
				} else {
					pom.setPackaging("jar");
				}
				
				// No group id is set for a child here; Maven inherits it from the parent named
				// below.
				pom.setArtifactId(this.project.getName());
				
				pom.setVersion(DEFAULT_VERSION);
				pom.setParent(getModelingProjectIdentifier());				
			}
			
			// Dependencies follow the layers: web needs domain, DAO and service; service needs
			// domain and DAO; DAO needs domain; domain needs none. The checks run in that order,
			// so a project matching several kinds gets the first branch only.
			if (getContext().isWebProject(this.project)) {
				pom.addDependency(getIdentifierForCategory(getContext().getDomainCategory()));
				pom.addDependency(getIdentifierForCategory(getContext().getDAOCategory()));
				pom.addDependency(getIdentifierForCategory(getContext().getServiceCategory()));
			} else if (getContext().isServiceProject(this.project)) {
				pom.addDependency(getIdentifierForCategory(getContext().getDomainCategory()));
				pom.addDependency(getIdentifierForCategory(getContext().getDAOCategory()));					
			} else if (getContext().isDaoProject(this.project)) {
				pom.addDependency(getIdentifierForCategory(getContext().getDomainCategory()));
			} else if (getContext().isDomainProject(this.project)) {
				// Do nothing
			}
			
			pom.save();
		} finally {
			if(pom != null) {
				pom.release();
			}
		}
	}
}
