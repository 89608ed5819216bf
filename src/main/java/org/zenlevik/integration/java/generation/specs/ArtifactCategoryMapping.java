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
	 * Deprecated together with setRootPackage. getResolvedProjectName takes the root package as a
	 * parameter.
	 */
	@Deprecated
	public String getRootPackage();

	@Deprecated
	public void setRootPackage(String rootPackage);

	public ArchetypeSpecification getArchetype();

	public void setArchetype(ArchetypeSpecification archetype);

	/**
	 * The root package comes from the caller as an argument.
	 */
	@ZenlevikInjectedMethod
	public String getResolvedProjectName(String rootPackage);
}
