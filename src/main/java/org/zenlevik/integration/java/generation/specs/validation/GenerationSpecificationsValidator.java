/*
 * Declares boolean checks for generation specifications. validate() takes no argument, while every
 * other method checks one candidate value: the Maven and separate-project flags, the install path
 * and version strings, the dependency-update flag, and the three mapping lists.
 */
package org.zenlevik.integration.java.generation.specs.validation;

import org.eclipse.emf.common.util.EList;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryFacetMapping;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;

/**
 * A validator interface for {@link org.zenlevik.integration.java.generation.specs.GenerationSpecifications}.
 */
public interface GenerationSpecificationsValidator {
	boolean validate();

	boolean validateMaven(boolean value);
	boolean validateMavenInstallPath(String value);
	boolean validateVersion(String value);
	boolean validateSeparateProjects(boolean value);
	/**
	 * The list checks take EMF EList values, one per mapping type.
	 */
	boolean validateCategoryMappings(EList<ArtifactCategoryMapping> value);
	boolean validateTypeMappings(EList<ArtifactTypeMapping> value);
	boolean validateCategoryFacetMappings(EList<ArtifactCategoryFacetMapping> value);
	boolean validateDisableDependencyUpdates(boolean value);
}
