/*
 * Checks that each project named by a category mapping in the generation specifications is usable
 * in the workspace. Each mapping's project name has the ${project.name} token replaced by the
 * owning modeling project's name and is then looked up through the workspace. Projects that fail
 * the check are collected and joined into one comma-separated failure message.
 */
package org.zenlevik.integration.java.generation.validation;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.osgi.util.NLS;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.util.ModelUtils;
import org.zenlevik.core.validation.BaseValidationConstraint;
import org.zenlevik.eclipse.util.WorkspaceUtils;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;

public class ProjectExistsForCategoryMappingConstraint extends BaseValidationConstraint
{
	@Override
	protected IStatus doValidation(EObject model, IValidationContext context)
	{
		GenerationSpecifications genSpecs = (GenerationSpecifications)model;
		ArrayList<String> missingProjects = new ArrayList<String>();
		for(ArtifactCategoryMapping categoryMapping : genSpecs.getCategoryMappings())
		{
			Project modelingProject = ModelUtils.getProject(categoryMapping);
			String projectName = categoryMapping.getProject();
			String detokenizedProjectName = detokenizeProjectName(projectName, modelingProject.getName());
			IProject proj = WorkspaceUtils.getProject(detokenizedProjectName);
			// A project passes only when it is open and either exists or equals the modeling
			// project, so a closed project is reported as missing too.
			if((proj.equals(modelingProject) || proj.exists()) && proj.isOpen())
				continue;

			missingProjects.add(detokenizedProjectName);
			
			// when not maven, stop at the first missing project
			if(!genSpecs.isMaven())
				break;
		}
		
		if(!missingProjects.isEmpty())
		{
			String message = NLS.bind("The following projects are selected to contain generated code but do not exist: {0}", StringUtils.join(missingProjects, ',')); //$NON-NLS-1$
			return context.createFailureStatus(message);
		}
		return context.createSuccessStatus();
	}
	
	/**
	 * Example: the name ${project.name}-web with modeling project Shop becomes Shop-web, while a
	 * name without the token comes back unchanged.
	 */
	private String detokenizeProjectName(String name, String modelingProjectName)
	{
		return StringUtils.replace(name, "${project.name}", modelingProjectName); //$NON-NLS-1$
	}

}
