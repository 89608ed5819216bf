/*
 * Declares boolean checks for an archetype specification: one whole-object check, then one each
 * for group ID, artifact ID and version strings.
 */
package org.zenlevik.integration.java.generation.specs.validation;

/**
 * A validator interface for {@link org.zenlevik.integration.java.generation.specs.ArchetypeSpecification}.
 */
public interface ArchetypeSpecificationValidator {
	boolean validate();

	boolean validateGroupID(String value);
	boolean validateArtifactID(String value);
	boolean validateVersion(String value);
}
