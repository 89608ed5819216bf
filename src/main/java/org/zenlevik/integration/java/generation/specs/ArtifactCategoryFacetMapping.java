package org.zenlevik.integration.java.generation.specs;

import org.eclipse.emf.ecore.EObject;

/**
 * Extends plain EObject rather than ZenlevikElement, so it inherits no features. Its feature IDs in
 * SpecsPackage start at 0, and its feature count is 2.
 */
public interface ArtifactCategoryFacetMapping extends EObject {

	public String getArtifactCategoryId();

	public void setArtifactCategoryId(String artifactCategoryId);

	public String getFacetId();

	public void setFacetId(String facetId);
}
