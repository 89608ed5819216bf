package org.zenlevik.integration.java.generation.tags.model;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.generation.configuration.GenerationUtils;
import org.zenlevik.integration.java.generation.configuration.ConfigurableGenerationContext;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.Project;
import org.zenlevik.eclipse.util.WorkspaceUtils;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

/**
 * Gets the project for a given category. Accepts a model, "select", or a config parameter, "category".
 * The category is a required parameter. The optional model element "select" provides a Project to return if
 * available instead of the default configured project if set.
 *
 */
public class ProjectForCategoryTag extends JavaEmitterTag {

	public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {
		String attributeValue = getAttribute("select");
		String categoryName = getAttribute("category");
		
		IZenlevikElement element = null;
		//Only get models if select isn't a blank string
		if (!StringUtils.isBlank(attributeValue)) {
			element = getElementFromXPath(getAttribute("select"), context);
		}
		
		IProject project;
		
		// A Project element from "select" takes priority. Otherwise the generation context's
		// configured project for the category is used, and that context must be a
		// ConfigurableGenerationContext.
		if(element instanceof Project) {
			project = GenerationUtils.getProjectForCategory((Project)element, categoryName);
		} else {
			ConfigurableGenerationContext genContext = (ConfigurableGenerationContext)getGenerationContext(context);
			project = WorkspaceUtils.getProject(genContext.getProjectForCategory(categoryName));
		}
		
		// When no project is found, neither "var" is set nor anything is written.
		if(project != null) {
			// True is passed as the fallback, so without "emit" the project name is still written.
			boolean emitFlag = getBoolean(getAttribute("emit"), true);				
			
			String var = getAttribute("var");
			
			if(var != null) {
				context.setVariable(var, project);
			}
			
			if(emitFlag) {
				out.write(project.getName());
			}
			
		}
	}
	
}
