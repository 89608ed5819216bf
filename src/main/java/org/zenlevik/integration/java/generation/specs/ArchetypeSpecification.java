/*
 * Declares an archetype's group ID, artifact ID and version as read-write properties of a model
 * element, plus a flag marking it as the default archetype.
 */
package org.zenlevik.integration.java.generation.specs;

import org.zenlevik.core.model.ZenlevikElement;

/**
 * The Maven archetype a category's project is created from.
 */
public interface ArchetypeSpecification extends ZenlevikElement {
	public String getGroupID();

	public void setGroupID(String groupID);

	public String getArtifactID();

	public void setArtifactID(String artifactID);

	public String getVersion();

	public void setVersion(String version);

	public boolean isDefaultArchetype();

	public void setDefaultArchetype(boolean defaultArchetype);
}
