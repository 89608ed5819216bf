package org.zenlevik.integration.java.generation.specs;

import org.zenlevik.core.model.ZenlevikElement;

/**
 * Links an artifact type ID to the folder its artifacts are generated into.
 */
public interface ArtifactTypeMapping extends ZenlevikElement {
	public String getArtifactTypeId();

	public void setArtifactTypeId(String artifactTypeId);

	public String getFolder();

	public void setFolder(String folder);
}
