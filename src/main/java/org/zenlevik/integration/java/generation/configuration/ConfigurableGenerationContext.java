/*
 * Generation context that answers where and how artifacts are generated by reading the modeling
 * project's GenerationSpecifications. Specifications are loaded lazily from the project's model
 * extension; category lookups then give the target project name, root package and Maven
 * dependencies, and type lookups give output folders. Project name patterns in the mappings are
 * expanded with the modeling project's name, and a category with no mapped project falls back to
 * the modeling project. Most lookups need the modeling project set first, through the constructor
 * or setModelingProject.
 */
package org.zenlevik.integration.java.generation.configuration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.zenlevik.common.constants.GenerationConstants;
import org.zenlevik.core.generation.IResourceDependency;
import org.zenlevik.core.generation.jet.CoreGenerationContext;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.core.generation.specs.ArtifactType;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.extension.ModelExtensionFactory;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.maven.MavenLibraryDependency;

public class ConfigurableGenerationContext extends CoreGenerationContext implements GenerationConstants {
    //
    //  ==================  Static Methods  ==================
    //
    public static String tokenizeProjectName(String projectNamePattern, IProject modelingProject) {
        return tokenizeProjectName(projectNamePattern, modelingProject.getName());
    }

    /**
     * Replaces both "${project.name}" and "${project}" with the modeling project name:
     * "${project}-web" with project "shop" gives "shop-web". A null pattern stays null under
     * StringUtils.replace.
     */
    public static String tokenizeProjectName(String projectNamePattern, String modelingProjectName) { 
        String replacedString = StringUtils.replace(projectNamePattern, "${project.name}", modelingProjectName);
        return StringUtils.replace(replacedString, "${project}", modelingProjectName);
    }

    //
    //  ==================  Instance Variables  ==================
    //
    protected GenerationSpecifications specifications;
    /**
     * Filled on the first getProjects call and kept afterwards.
     */
    protected Set<IProject> projects;
    
    
    //
    //  ==================  Constructor  ==================
    //
    public ConfigurableGenerationContext() { 

    }

    /**
     * Sets the modeling project that getSpecifications and the project-name lookups read.
     */
    public ConfigurableGenerationContext(IProject project) { 
        setModelingProject(project);
    }
    
    //
    //  ==================  Generation Specifications  ==================
    //
    
    public GenerationSpecifications getSpecifications() {
        // Loaded once from the Project core adapted from the modeling project; a value given
        // through setSpecifications skips this lookup.
        if (specifications == null) {
            Project project = (Project)getModelingProject().getAdapter(Core.class);
			specifications = ModelExtensionFactory.getModelExtensionManager().getCoreExtensionByType(project, GenerationSpecifications.class);
            
            // TODO: test for null specs
        }
        return specifications;
    } 
    
    public void setSpecifications(GenerationSpecifications specifications) {
        this.specifications = specifications;
    }
    
    public IPath getPathForType(ArtifactType type) {
        return getFolderForType(type);
    }

    /**
     * Returns the tokenized project of the category's mapping; a null category, a missing mapping
     * or a mapping without a project all fall back to the modeling project's name.
     */
    public String getProjectForCategory(String category) { 
        String project = null;
        ArtifactCategoryMapping mapping = getArtifactCategoryMapping(category);
        if (mapping != null) { 
            project = mapping.getProject();
        }
        
        if (project != null && mapping != null) {
            return tokenizeProjectName(project);
		}
		
		return getModelingProject().getName();
    } 

    public IProject getIProjectforCategory(String category) {
        String projectName = getProjectForCategory(category);
        return org.zenlevik.eclipse.util.WorkspaceUtils.getProject(projectName);
    }

    /**
     * Strips the "${model.package}" token and then expands project tokens, so
     * "${model.package}.dao" becomes ".dao"; returns null when the category has no mapping.
     */
    @Deprecated
    public String getPackageForCategory(String category) { 
        String pkg = null;
        ArtifactCategoryMapping mapping = getArtifactCategoryMapping(category);
        if (mapping != null) { 
            pkg = mapping.getRootPackage();
            pkg = StringUtils.replace(pkg, "${model.package}", "");
            return tokenizeProjectName(pkg);
        }
        return null;
    }
    
    /**
     * Built on the first call from all category mappings, keeping only projects other than the
     * modeling project; mappings with a null project tokenize to null and are skipped. The cached
     * set is not rebuilt afterwards.
     */
    public Set<IProject> getProjects() { 
        if (projects == null) { 
            projects = new HashSet<IProject>();
            for (ArtifactCategoryMapping mapping : getSpecifications().getCategoryMappings()) {
                String projectName = tokenizeProjectName(mapping.getProject());
                if (projectName != null && !projectName.equals(getModelingProject().getName())) {
                    projects.add(org.zenlevik.eclipse.util.WorkspaceUtils.getProject(projectName));
                }
            }
        }
        return projects;
    }

    /**
     * Matches each mapping's tokenized project against the given project's name; mappings whose
     * category id the artifact set does not know are skipped, and the set collapses repeats.
     */
    public Collection<ArtifactCategory> getCategoriesForProject(IProject project) { 
        Set<ArtifactCategory> categories = new HashSet<ArtifactCategory>();
        for (ArtifactCategoryMapping mapping : getSpecifications().getCategoryMappings()) {
            String projectName = tokenizeProjectName(mapping.getProject());
            if (StringUtils.equals(projectName, project.getName())) {
                ArtifactCategory category = getArtifactSet().getCategory(mapping.getArtifactCategoryId());
                if (category != null) {
                    categories.add(category);
                }
            }
        }
        return categories;
    }
    
    /**
     * A null category returns null without querying the specifications.
     */
    protected ArtifactCategoryMapping getArtifactCategoryMapping(String category) {
        if (category != null) {
            return getSpecifications().getCategoryMapping(category);
        }
        return null;        
    }
    
    /**
     * Returns the folder of the first type mapping with the same id as a Path; null when the type
     * is null or has no mapping.
     */
    protected IPath getFolderForType(ArtifactType type) {
        if (type != null) {
            for (ArtifactTypeMapping atm : getSpecifications().getTypeMappings()) {
                if (type.getId().equals(atm.getArtifactTypeId())) {
                    return new Path(atm.getFolder());
                }
            }
        }
        return null;
    }
    
    /**
     * Collects every MavenLibraryDependency among the artifact set's dependencies, in iteration
     * order; other dependency kinds are dropped.
     */
    public List<MavenLibraryDependency> getDependenciesForCategory(ArtifactCategory category) { 
        List<MavenLibraryDependency> dependencies = new ArrayList<MavenLibraryDependency>();
        for (IResourceDependency dependency : getArtifactSet().getDependencies()) {
            if (dependency instanceof MavenLibraryDependency) { 
                dependencies.add((MavenLibraryDependency)dependency);
            }
        }
        
        return dependencies;
    }
    
    //
    //  ==================  Artifact Category Accessors ==================
    //
    public String getDomainCategory() {
        return "domain";
    }
    
    public String getWebCategory() {
        return "web";
    }
    
    public String getDAOCategory() {
        return "dao";
    }
    
    public String getServiceCategory() {
        return "service";
    }
    
    //
    //  ==================  Artifact Type Access =================
    //
    public ArtifactType getConfigType() {
        return getArtifactSet().getType("config");
    }
    
    public ArtifactType getWebType() {
        return getArtifactSet().getType("web.application");
    }

    public ArtifactType getAssemblyType() {
        return getArtifactSet().getType("assembly");
    }
    
    public ArtifactType getJavaType() {
        return getArtifactSet().getType("java");
    }
    
    public ArtifactType getJavaTestType() {
        return getArtifactSet().getType("java.test");
    }
    
    public ArtifactType getResourceType() {
        return getArtifactSet().getType("resource");
    }
    
    public ArtifactType getResourceTestType() {
        return getArtifactSet().getType("resource.test");
    }

    //
    //  ==================  Utility Methods  ==================
    //
    
    public String tokenizeProjectName(String projectNamePattern) { 
    	return tokenizeProjectName(projectNamePattern, getModelingProject());
    }

    /**
     * Each of these checks compares against getProjectForCategory, so an unmapped category matches
     * the modeling project itself.
     */
    public boolean isWebProject(IProject project) { 
    	return project.getName().equals(getProjectForCategory("web"));
    }

    public boolean isDaoProject(IProject project) { 
    	return project.getName().equals(getProjectForCategory("dao"));
    }

    public boolean isDomainProject(IProject project) { 
    	return project.getName().equals(getProjectForCategory("domain"));
    }

    public boolean isServiceProject(IProject project) { 
    	return project.getName().equals(getProjectForCategory("service"));
    }
}
