/*
 * Typed EMF model interface for the generation settings held as a core extension: Maven flag,
 * install path, version, separate-projects and dependency-update flags, plus lists of category,
 * type and category-facet mappings.
 */
package org.zenlevik.integration.java.generation.specs;

import org.eclipse.emf.common.util.EList;
import org.zenlevik.core.model.extension.CoreExtension;

public interface GenerationSpecifications extends CoreExtension {
	public boolean isMaven();

	public void setMaven(boolean maven);

	public String getMavenInstallPath();
	
	public void setMavenInstallPath(String mavenInstallPath);

	public String getVersion();
	
	public void setVersion(String version);
	
	public boolean isSeparateProjects();
	
	public void setSeparateProjects(boolean separateProjects);

	/**
	 * The three mapping lists have no setters, so callers change them through the returned EList.
	 */
	public EList<ArtifactCategoryMapping> getCategoryMappings();

	public EList<ArtifactTypeMapping> getTypeMappings();

	public EList<ArtifactCategoryFacetMapping> getCategoryFacetMappings();

	public boolean isDisableDependencyUpdates();

	public void setDisableDependencyUpdates(boolean disableDependencyUpdates);

	public ArtifactCategoryMapping getCategoryMapping(String artifactCategoryId);
}
