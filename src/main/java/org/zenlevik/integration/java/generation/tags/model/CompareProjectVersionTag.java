/*
 * Compares the version of the project that owns the selected element with the "version" attribute.
 * The "compareType" attribute chooses how VersionUtils compares them, and the boolean result is
 * stored in the "var" variable. The project version comes from the project's generation
 * specifications and falls back to the workspace settings for that project. Nothing is stored if
 * "var" or the selected element is missing.
 */
package org.zenlevik.integration.java.generation.tags.model;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.ZenlevikSettings;
import org.zenlevik.core.generation.configuration.GenerationUtils;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.util.ModelUtils;
import org.zenlevik.eclipse.version.VersionUtils;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

/**
 * Compares the project version to another version string using the specified comparison type
 * 
 */
public class CompareProjectVersionTag extends JavaEmitterTag {

	public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {
		IZenlevikElement sourceElement = getElementFromXPath(getAttribute("select"), context);

		String compareType = getAttribute("compareType");
		String version = getAttribute("version");
		
		String resultVariable = getAttribute("var");
		boolean result = false;
		if (resultVariable != null) {
			if (sourceElement != null) {
				Project project = null;
				// A persistence failure while resolving the owning project is rethrown as a
				// JET2TagException, which ends the tag.
				try {
					project = sourceElement.getRootCore().getProject();
				} catch (PersistenceException e) {
					throw new JET2TagException(e);
				}
				GenerationSpecifications generationSpecifications = GenerationUtils.getGenerationSpecifications(project);
				String projectVersion = generationSpecifications.getVersion();
				// Blank covers null, empty and whitespace-only text, so an unset version in the
				// specifications triggers the settings fallback.
				if (StringUtils.isBlank(projectVersion)) {
					projectVersion = ZenlevikSettings.getInstance().getVersion(ModelUtils.getIProject(project));
				}
				// If any of the three inputs is blank, the comparison is skipped and false is
				// stored. For example, a missing compareType always yields false.
				if (!StringUtils.isBlank(version) && !StringUtils.isBlank(projectVersion) && !StringUtils.isBlank(compareType)) {
					result = VersionUtils.compareVersions(projectVersion, version, compareType);
				}
				// The result is stored as a Boolean object, not as the string "true" or "false".
				context.setVariable(resultVariable, result);
			}
		}
	}
}
