/*
 * Decides a conditional JET tag: the body is processed only when the modeling project of the
 * current generation has a models folder. The context source must be an ArtifactBuilderContext for
 * the cast to succeed. A null modeling project evaluates to false.
 */
package org.zenlevik.integration.java.generation.tags.model;

import org.eclipse.core.resources.IProject;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.taglib.AbstractConditionalTag;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.generation.ArtifactBuilderContext;
import org.zenlevik.core.util.ModelsFolderUtils;

/**
 * Evaluates whether the modeling project of the generation context has a models folder
 * 
 * 
 *
 */
public class IfDSLEnabledTag extends AbstractConditionalTag {


	@Override
	public boolean doEvalCondition(TagInfo td, JET2Context context) throws JET2TagException {

		boolean isEnabled = false;
		
		IProject project  = ((ArtifactBuilderContext)context.getSource()).getGenerationContext().getModelingProject();
		
		 if (project != null) {
			 isEnabled = ModelsFolderUtils.hasModelsFolder(project);
		 }
		
		return isEnabled;
	}

}
