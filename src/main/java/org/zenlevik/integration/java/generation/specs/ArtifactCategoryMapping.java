package org.zenlevik.integration.java.generation.specs;

import org.zenlevik.core.model.ZenlevikElement;
import org.zenlevik.core.model.annotation.ZenlevikInjectedMethod;

/**
 * Links an artifact category ID to a project name and an archetype specification.
 */
public interface ArtifactCategoryMapping extends ZenlevikElement {
	public String getArtifactCategoryId();

	public void setArtifactCategoryId(String artifactCategoryId);

	public String getProject();

	public void setProject(String project);

	/**
	 * Deprecated together with setRootPackage.
	 */
	@Deprecated
	public String getRootPackage();

	@Deprecated
	public void setRootPackage(String rootPackage);

	public ArchetypeSpecification getArchetype();

	public void setArchetype(ArchetypeSpecification archetype);

	/**
	 * Returns the project with "${project.name}" replaced by the given modeling project name.
	 */
	@ZenlevikInjectedMethod
	public String getResolvedProjectName(String modelingProjectName);
}
