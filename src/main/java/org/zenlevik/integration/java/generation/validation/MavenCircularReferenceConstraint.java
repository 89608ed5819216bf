package org.zenlevik.integration.java.generation.validation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.osgi.util.NLS;
import org.zenlevik.integration.java.generation.configuration.ConfigurableGenerationContext;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.integration.java.generation.util.GenerationSpecificationUtils;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.util.ModelUtils;
import org.zenlevik.core.validation.BaseValidationConstraint;
import org.zenlevik.eclipse.util.WorkspaceUtils;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;

/**
 * For Maven generation, checks that the categories placed in each mapped project have dependency
 * levels that count down without gaps.
 */
public class MavenCircularReferenceConstraint extends BaseValidationConstraint
{
	@Override
	protected IStatus doValidation(EObject model, IValidationContext context)
	{
		GenerationSpecifications genSpecs = (GenerationSpecifications)model;
		if(!genSpecs.isMaven()) 
			return context.createSuccessStatus();

		Map<String, ArtifactCategory> categories = GenerationSpecificationUtils.getCoreArtifactCategories();
		ArrayList<String> badCategoryNames = new ArrayList<String>();
		for(ArtifactCategoryMapping categoryMapping : genSpecs.getCategoryMappings())
		{
			Project modelingProject = ModelUtils.getProject(categoryMapping);
			String projectName = categoryMapping.getProject();
			// "${project.name}" in the mapped name is replaced with the modeling project's name
			// before the workspace lookup.
			IProject proj = WorkspaceUtils.getProject(detokenizeProjectName(projectName, modelingProject.getName()));
			ConfigurableGenerationContext genContext = GenerationSpecificationUtils.getGenerationContext(ModelUtils.getIProject(modelingProject));
			List<ArtifactCategory> categoryList = new ArrayList<ArtifactCategory>(genContext.getCategoriesForProject(proj));
			// Sorted with the highest dependency level first, so checkDependency can walk the
			// levels downward.
			Collections.sort(categoryList, new Comparator<ArtifactCategory>()
				{
					public int compare(ArtifactCategory o1, ArtifactCategory o2)
					{
						return NumberUtils.compare(o2.getDependencyLevel(), o1.getDependencyLevel());
					}
				});
			int depLevel = categories.get(categoryMapping.getArtifactCategoryId()).getDependencyLevel();
			// we only need check categories that actually have dependencies (non-zero levels)
			if(depLevel != 0)
			{
				// Every failing category is collected, so the message names all of them, joined by
				// commas.
				if (!checkDependency(depLevel, categoryList))
					badCategoryNames.add(GenerationSpecificationUtils.getArtifactCategoryName(categoryMapping.getArtifactCategoryId()));
			}
		}
		
		if(!badCategoryNames.isEmpty())
		{
			String message = NLS.bind("The following Categories do not follow the Maven Project Dependency Chain Rule. {0}", StringUtils.join(badCategoryNames, ',')); //$NON-NLS-1$
			return context.createFailureStatus(message);
		}
		return context.createSuccessStatus();
	}
	
	/**
	 * Returns true when the categories at or below depLevel, in descending order, step down from
	 * depLevel by exactly one each. Example: depLevel 2 with levels [3,2,1,0] passes, because 3 is
	 * skipped. [2,0] fails because 1 is expected after 2, and [1,0] fails because 2 is expected
	 * first.
	 */
	private boolean checkDependency(int depLevel, List<ArtifactCategory> categoryList)
	{
		if(categoryList.size() == 1)  // A list with a single Category is always valid.  No more analysis is required.
			return true;
		int startIndex = depLevel;
		for(ArtifactCategory artifactCategory : categoryList)
		{
			if(artifactCategory.getDependencyLevel() > depLevel)
				continue;  // for dep levels that are greater that the dep level of the category - no need to analyze.  They are ok to be lower and higher
			// Post-decrement compares against the current expected level, then lowers it for the
			// next entry.
			if(startIndex-- != artifactCategory.getDependencyLevel())
				return false;  // if the dep level does not match the expected startIndex, than we failed.  If we are at 2, the next index ranges can only be 1 or 0
		}
		return true;  // if it passed all the index range checks, then it's valid.
	}
	
	private String detokenizeProjectName(String name, String modelingProjectName)
	{
		return StringUtils.replace(name, "${project.name}", modelingProjectName); //$NON-NLS-1$
	}

}
