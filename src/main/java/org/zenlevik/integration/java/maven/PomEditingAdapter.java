/*
 * Loads a project's pom.xml into an EMF POM model and edits it in memory: coordinates, parent,
 * packaging, dependencies, dependency management, modules, repositories and exclusions. The
 * constructor loads the model once, and the mutators change it and set the dirty flag when they
 * touch it. Coordinate setters and updates to matched dependencies overwrite existing values only
 * when override is set. save writes the resource only if dirty, then touches the file, and works
 * once: it clears the edit flag through release, so a later save throws IllegalStateException.
 */
package org.zenlevik.integration.java.maven;

import com.zenlevik.maven.util.MavenUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryRegistryImpl;
import org.eclipse.jem.util.emf.workbench.WorkbenchResourceHelperBase;
import org.maven.ide.components.pom.Dependency;
import org.maven.ide.components.pom.Exclusion;
import org.maven.ide.components.pom.Model;
import org.maven.ide.components.pom.Parent;
import org.maven.ide.components.pom.PomFactory;
import org.maven.ide.components.pom.Repository;
import org.maven.ide.components.pom.impl.PomFactoryImpl;
import org.maven.ide.components.pom.util.PomResourceFactoryImpl;

public class PomEditingAdapter {
	
	//
	// Members
	//
	
	private final PomFactory				pomFactory;
	private final Model						pom;
	/**
	 * When true, setters replace values already present and addDependency updates any matched
	 * dependency; when false, only empty values are filled and only matched dependencies of the
	 * two fixed groups are updated.
	 */
	private final boolean					override;
	/**
	 * Cleared by release; save checks it first and throws IllegalStateException once it is false,
	 * so an adapter saves at most once.
	 */
	private boolean							edit	= true;
	private boolean							dirty	= false;
	private IProject 						project;
	
	//
	// Constructor
	//
	
	/** Reference to a Model object is obtained.
	 * @param project the project whose pom file is loaded.
	 * @param override whether the pom values should be overridden when adding new values.
	 * @throws IOException
	 */
	public PomEditingAdapter(IProject project, boolean override) throws IOException {
		this.project = project;
		pomFactory = PomFactoryImpl.init();
		pom = getPOMModelForProject(project);
		this.override = override;
	}
	
	/**
	 * Ends editing: edit becomes false, so a later save throws, while the model and any unsaved
	 * edits are left as they are.
	 */
	public void release() {
		if ( edit ) {
			edit = false;
		}
	}

	protected Model getPOMModelForProject(IProject project) throws IOException {
		URI uri = URI.createPlatformResourceURI("/", true).trimSegments(1).appendSegment(project.getName()).appendSegment("pom.xml");
		ResourceSet resourceSet = WorkbenchResourceHelperBase.getResourceSet(project);
		// Maps every extension to the POM resource factory on the project's current registry
		// before that registry is replaced below.
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", new PomResourceFactoryImpl());
		// A registry with nothing in its own maps falls through to delegatedGetFactory, which
		// hands out a POM factory for every URI, so any resource later created in this resource
		// set is parsed as a POM.
		Resource.Factory.Registry resourceFactoryRegistry = new ResourceFactoryRegistryImpl() {
			protected Resource.Factory delegatedGetFactory(URI uri) {
				return new PomResourceFactoryImpl();
			}
		};
		resourceSet.setResourceFactoryRegistry(resourceFactoryRegistry);
		Resource resource = resourceSet.createResource(uri);
		resource.load(new HashMap<Object, Object>());
		// Takes the first root object as the Model; a resource with no contents makes next throw
		// NoSuchElementException.
		return (Model) resource.getContents().iterator().next();
	}

	/**
	 * Add a dependency or version management for a Zenlevik dependency based on
	 * its group id.
	 * 
	 * @param identifier
	 */
	public void addDependency(MavenIdentifier identifier) {
		// An unmatched dependency is added as new. A matched one has its version and scope updated
		// only when override is set or the group is a Zenlevik group. A null scope in the identifier
		// leaves the existing scope as it is.
		Dependency d = getDependency(identifier);
		if ( d == null ) {
			d = createDependency(identifier);
			// A new dependency whose group and artifact equal the project's own, with the group
			// taken from the parent when blank, is skipped so the pom never depends on itself;
			// e.g. project g:a adding g:a changes nothing.
			if (!d.getGroupId().equals(getGroupId()) ||
					!d.getArtifactId().equals(pom.getArtifactId()))
			{
				pom.getDependencies().add(d);
				dirty = true;
			}
		}
		else if ( override || isZenlevikResource(identifier) ) {
			d.setVersion(identifier.getVersion());
			if ( identifier.getScope() != null ) {
				d.setScope(identifier.getScope().toString());
			}
			dirty = true;
		}

		
	}
	
	/**
	 * Compares the group id exactly against two fixed group names; a null identifier or group
	 * gives false.
	 */
	private boolean isZenlevikResource( MavenIdentifier identifier )  {
		if ( identifier == null || identifier.getGroupId() == null ) {
			return false;
		}
		if ( !identifier.getGroupId().equals("org.skywaysoftware") 
				&& !identifier.getGroupId().equals("com.skywaysoftware") )
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Falls back to the parent's group id when the pom's own is null, empty or whitespace; with no
	 * parent the blank value is returned as is.
	 */
	private String getGroupId() {
		String groupId = pom.getGroupId();
		if ( StringUtils.isBlank( groupId ) && pom.getParent() != null ) {
			groupId = pom.getParent().getGroupId();
		}
		return groupId;
	}
	
	
	/**
	 * Removes every dependency with both ids equal, not just the first, through the iterator so
	 * the list is not changed under the loop.
	 */
	public void removeDependency(String groupId, String artifactId) {
		if ( pom.getDependencies() != null ) {
			Iterator<Dependency> i = pom.getDependencies().iterator();
			Dependency d;
			while ( i.hasNext() ) {
				d = i.next();
				if ( d.getGroupId().equals(groupId) &&
						d.getArtifactId().equals(artifactId)) {
					i.remove();
					dirty = true;
				}
			}
		}		
	}
	
	public Dependency getDependency( MavenIdentifier identifier ) {
		if ( pom.getDependencies() != null ) {
			Dependency d;
			for ( Iterator iterator = pom.getDependencies().iterator(); iterator.hasNext(); ) {
				d = (Dependency) iterator.next();
				if ( identifier.equals( d, true )) {
					return d;
				}
			}
		}		
		return null;
	}
	
	/**
	 * Add a dependency management for given Zenlevik dependency
	 * 
	 * @param identifier
	 */
	public void addDependencyManagement(MavenIdentifier identifier) {
		if ( !hasDependencyManagement( identifier )) {
			if ( pom.getDependencyManagement() == null ) {
				pom.setDependencyManagement(pomFactory.createDependencyManagement());
			}
			pom.getDependencyManagement().getDependencies().add(createDependency(identifier));
			dirty = true;
		}
	}
	
	public boolean hasDependencyManagement(MavenIdentifier identifier) {
		if ( pom.getDependencyManagement() != null &&
				pom.getDependencyManagement().getDependencies() != null ) 
		{
			Dependency d;
			for ( Iterator iterator = pom.getDependencyManagement().getDependencies().iterator(); 
					iterator.hasNext(); ) {
				d = (Dependency) iterator.next();
				if ( identifier.equals( d, true )) {
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean hasModule( String module ) {
		if ( pom.getModules() != null ) {
			String m;
			for ( Iterator iterator = pom.getModules().iterator(); 
					iterator.hasNext(); ) {
				m = (String) iterator.next();
				if ( StringUtils.equals( m, module )) {
					return true;
				}
			}
		}
		return false;
	}
	
	public void addModule( String module ) {
		if ( !hasModule( module )) {
			pom.getModules().add(module);
			dirty = true;
		}
	}
	
	private Dependency createDependency( MavenIdentifier identifier ) {
		Dependency d = pomFactory.createDependency();
		d.setArtifactId(identifier.getArtifactId());
		d.setGroupId(identifier.getGroupId());
		d.setVersion(identifier.getVersion());
		if ( identifier.getScope() != null ) {
			d.setScope(identifier.getScope().toString());
		}
		return d;
	}

	public void setGroupId(String groupId) {
		// This uses isEmpty, so a whitespace-only group id counts as present and is kept without
		// override, while getGroupId treats it as blank.
		if (override || StringUtils.isEmpty(pom.getGroupId())) {
			pom.setGroupId(groupId);
			dirty = true;
		}
	}

	public void setArtifactId(String artifactId) {
		if (override || StringUtils.isEmpty(pom.getArtifactId())) {
			pom.setArtifactId(artifactId);
			dirty = true;
		}
	}

	public void setVersion(String version) {
		if (override || StringUtils.isEmpty(pom.getVersion())) {
			pom.setVersion(version);
			dirty = true;
		}
	}

	public void setParent(MavenIdentifier identifier) {
		// A new Parent replaces the old one whole, so without override an existing parent is left
		// entirely untouched.
		if (override || pom.getParent() == null) {
			Parent parent = pomFactory.createParent();
			parent.setGroupId(identifier.getGroupId());
			parent.setArtifactId(identifier.getArtifactId());
			parent.setVersion(identifier.getVersion());
			pom.setParent(parent);
			dirty = true;
		}
	}

	public void setPackaging(String packaging) {
		if (override || StringUtils.isEmpty(pom.getPackaging())) {
			pom.setPackaging(packaging);
			dirty = true;
		}
	}

	public void addRepositoryLocation(String id, String name, String url) {
		Repository r = pomFactory.createRepository();
		r.setId(id);
		r.setName(name);
		r.setUrl(url);
		addRepositoryLocation(r);
	}

	/**
	 * A null dependency is ignored; otherwise exclusions are appended as given, with no duplicate
	 * check, and dirty is set even for an empty list.
	 */
	public void addExclusions(Dependency d, List<Exclusion> exclusions) {
		if ( d == null ) {
			return;
		}
		d.getExclusions().addAll(exclusions);
		dirty = true;
	}

	public Exclusion createExclusion() {
		return pomFactory.createExclusion();
	}
	
	public void addRepositoryLocation(Repository r) {
		if (!pom.getRepositories().contains(r)) {
			pom.getRepositories().add(r);
			dirty = true;
		}
	}

	public void save() throws IOException {
		if (edit) {
			if ( dirty ) {
				pom.eResource().save(new HashMap<Object, Object>());
			}
			release();
			IFile file = MavenUtil.getMavenPOMFile(project);
			try {
				// The file is touched whether or not anything was written; a CoreException is
				// printed and not rethrown, so save still returns normally.
				file.touch( new NullProgressMonitor() );
			} catch (CoreException e) {
				e.printStackTrace();
			}
		} else {
			throw new IllegalStateException();
		}
	}
}
