/*
 * Static helpers that, for a modeling project, find the generation context and the workspace
 * projects, packages, folders, config files and Java types that generated artifacts belong to, and
 * that edit the category and type mappings of a GenerationSpecifications. Core artifact categories
 * and types are read from the artifact set registered under the spring webfacet id and cached in
 * two static maps, which the id-based lookups consult. Most other lookups go through
 * getGenerationContext, which reuses the context of a running ArtifactBuilder when there is one
 * and otherwise builds a new context from the project's own artifact set. The project-name helpers
 * form a chain: element to IProject, then the context, then the project name mapped to a category,
 * then the workspace project of that name.
 */
package org.zenlevik.integration.java.generation.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.search.IJavaSearchScope;
import org.eclipse.jdt.core.search.SearchEngine;
import org.zenlevik.core.generation.ArtifactBuilder;
import org.zenlevik.core.generation.IArtifactDefinition;
import org.zenlevik.core.generation.IEmitter;
import org.zenlevik.core.generation.IGenerationContext;
import org.zenlevik.core.generation.jet.CoreArtifactDefinition;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.core.generation.specs.ArtifactType;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.IReference;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.util.ModelUtils;
import org.zenlevik.core.wtp.FacetUtils;
import org.zenlevik.core.wtp.WebToolsProjectFacade;
import org.zenlevik.eclipse.util.WorkspaceUtils;
import org.zenlevik.eclipse.util.jdt.JDTUtils;
import org.zenlevik.integration.java.ZenlevikJavaIntegrationPlugin;
import org.zenlevik.integration.java.generation.configuration.ConfigurableGenerationContext;
import org.zenlevik.integration.java.generation.specs.ArchetypeSpecification;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;

public class GenerationSpecificationUtils {

	/**
	 * The flags are distinct powers of two so callers can OR them together for getConfigFiles; for
	 * example CONFIG_FILE_DAO | CONFIG_FILE_WEB is 9, which selects the DAO and web files.
	 */
	public static final int CONFIG_FILE_DAO = 1;
	public static final int CONFIG_FILE_DOMAIN = 2;
	public static final int CONFIG_FILE_SERVICE = 4;
	public static final int CONFIG_FILE_WEB = 8;

	/**
	 * Filled lazily by getCoreArtifactCategories and keyed by category id; once the map exists the
	 * null check no longer fires, so a load that failed with a CoreException leaves it empty and
	 * it is not rebuilt on later calls.
	 */
	private static Map<String, ArtifactCategory> artifactCategories;
	private static Map<String, ArtifactType> artifactTypes;


	/**
	 * Loads the categories on the first call only; if two categories share an id, the one iterated
	 * later replaces the earlier one in the map.
	 */
	public static Map<String, ArtifactCategory> getCoreArtifactCategories() {

		if (artifactCategories == null) {
			artifactCategories = new HashMap<String, ArtifactCategory>();

			CoreArtifactSet artifactSet = null;
			try {
				artifactSet = CoreArtifactSet.getArtifactSet("org.zenlevik.integration.java.spring.webfacet");

				Collection<ArtifactCategory> allCategories = artifactSet.getCategories();
				for (ArtifactCategory aCategory : allCategories) {
					artifactCategories.put(aCategory.getId(), aCategory);
				}

			} catch (CoreException ex) {
				ZenlevikJavaIntegrationPlugin.getDefault().logError("Error getting artifact set from facet org.zenlevik.integration.java.spring.webfacet", ex);
			}
		}
		// The read-only view wraps the shared cache itself, so callers see its current content but
		// cannot change it.
		return Collections.unmodifiableMap(artifactCategories);
	}

	/**
	 * Works the same way as getCoreArtifactCategories, but for artifact types, which are cached in
	 * artifactTypes under the same one-time load and the same failure rule.
	 */
	public static Map<String, ArtifactType> getCoreArtifactTypes() {

		if (artifactTypes == null) {
			artifactTypes = new HashMap<String, ArtifactType>();

			CoreArtifactSet artifactSet = null;
			try {
				artifactSet = CoreArtifactSet.getArtifactSet("org.zenlevik.integration.java.spring.webfacet");

				Collection<ArtifactType> allTypes = artifactSet.getTypes();
				for (ArtifactType aType : allTypes) {
					artifactTypes.put(aType.getId(), aType);
				}

			} catch (CoreException ex) {
				ZenlevikJavaIntegrationPlugin.getDefault().logError("Error getting artifact set from facet org.zenlevik.integration.java.spring.webfacet", ex);
			}
		}
		return Collections.unmodifiableMap(artifactTypes);
	}

	/**
	 * Returns null when the id is not in the cached categories, so callers cannot tell an unknown
	 * id from a category whose name is null.
	 */
	public static String getArtifactCategoryName(String categoryID){
		ArtifactCategory category =getCoreArtifactCategories().get(categoryID);
		if (category == null) {return null;}
		else {return category.getName();}
	}

	/**
	 * An unknown id counts as not mappable, and the same check decides which categories the
	 * homogenize methods below may change.
	 */
	public static boolean canArtifactCategoryBeMapped(String categoryID){
		ArtifactCategory category =getCoreArtifactCategories().get(categoryID);
		if (category == null){ return false;}
		else {return category.getCanBeMapped();}
	}

	public static String getArtifactTypeName(String typeID){
		ArtifactType type =getCoreArtifactTypes().get(typeID);
		if (type == null) {return null;}
		else {return type.getName();}
	}

	/**
	 * Returns null for an id that is not among the cached core types.
	 */
	public static ArtifactType getArtifactType(String typeID) {
	    return getCoreArtifactTypes().get(typeID);
	}

	/**
	 * When the type id is unknown the method returns null without building a generation context;
	 * otherwise it asks the context for the path configured for that type.
	 */
	public static IPath getPathForType(IProject project, String typeId) {
	    ArtifactType artifactType = getArtifactType(typeId);
	    IPath path = null;
	    if (artifactType != null) {
	        path = getGenerationContext(project).getPathForType(artifactType);
	    }
	    return path;
	}

	public static boolean canArtifactTypeBeMapped(String typeID){
		ArtifactType type =getCoreArtifactTypes().get(typeID);
		if ( type == null){return false;}
		else {return type.getCanBeMapped();}
	}

	/**
	 * Copies the project of the reference category onto every category mapping that can be mapped,
	 * including the reference itself. Categories that cannot be mapped keep their own project, and
	 * nothing changes when categoryID has no mapping.
	 */
	public static void homogenizeProjectMappings(GenerationSpecifications genSpec, String categoryID) {

		ArtifactCategoryMapping referenceCategory = genSpec.getCategoryMapping(categoryID);
		
		if(referenceCategory == null){return;}
		
		for (ArtifactCategoryMapping category : genSpec.getCategoryMappings()) {
			if (canArtifactCategoryBeMapped(category.getArtifactCategoryId()))
				category.setProject(referenceCategory.getProject());
		}
	}

	/**
	 * Only mappable categories already pointing at the same project as the reference receive its
	 * archetype; StringUtils.equals treats two null projects as equal. Nothing changes when the
	 * reference category or its archetype is missing.
	 */
	public static void homogenizeArchetypes(GenerationSpecifications genSpec, String categoryID) {

		ArtifactCategoryMapping referenceCategory = genSpec.getCategoryMapping(categoryID);
		
		if(referenceCategory == null) {return;}
		
		ArchetypeSpecification referenceArchetype = referenceCategory.getArchetype();
		
		if(referenceArchetype == null) {return;}
		
		String referenceProject = referenceCategory.getProject();
		
		for (ArtifactCategoryMapping category : genSpec.getCategoryMappings()) {
			if ((canArtifactCategoryBeMapped(category.getArtifactCategoryId())) && (StringUtils.equals(referenceProject, category.getProject()))) {
				// Each receiving category gets its own deep EMF copy, so no two mappings share one
				// archetype object.
				ArchetypeSpecification archetypeCopy = EcoreUtil.copy(referenceArchetype);
				category.setArchetype(archetypeCopy);
			}	
		}
	}
	
	public static ConfigurableGenerationContext getGenerationContext(Project project) {
		return getGenerationContext(ModelUtils.getIProject(project));
	}

	/**
	 * A running builder's context is returned as it is, and iProject is not consulted on that
	 * path. Without one, a new context is built on every call, with no caching; a CoreException
	 * while loading the project's artifact set is rethrown as a RuntimeException.
	 */
	public static ConfigurableGenerationContext getGenerationContext(IProject iProject) {
		ArtifactBuilder artifactBuilder = ArtifactBuilder.getRunningInstance();
		if (artifactBuilder != null) {
			IGenerationContext context = artifactBuilder.getContext().getGenerationContext();
			if (context instanceof ConfigurableGenerationContext) {
				return (ConfigurableGenerationContext) context;
			}
		}
		
		ConfigurableGenerationContext generationContext = new ConfigurableGenerationContext();
		// The modeling project is set on the new context before its artifact set is attached.
		generationContext.setModelingProject(iProject);
		try {
			generationContext.setArtifactSet(CoreArtifactSet.getArtifactSet(iProject));
		}
		catch (CoreException x) {
			throw new RuntimeException("Error setting artifact set.", x);
		}
		return generationContext;
	}
	
	public static IProject getWebProject(IZenlevikElement model) {
        IProject iProject = ModelUtils.getIProject(model);
        return getWebProject(iProject);
    }

    /**
     * Resolves the name that the context maps to its web category, then looks that name up as a
     * workspace project.
     */
    public static IProject getWebProject(IProject modelingProject) {
        String webProjectName = getWebProjectName(modelingProject);
        return WorkspaceUtils.getProject(webProjectName);
    }

	public static String getWebProjectName(IZenlevikElement model) {
		IProject iProject = ModelUtils.getIProject(model);
		return getWebProjectName(iProject);
	}

	/**
	 * Reads the project name that the context maps to its web category; the DAO, domain and
	 * service variants below follow the same pattern with their own category.
	 */
	public static String getWebProjectName(IProject modelingProject) {

		ConfigurableGenerationContext generationContext = getGenerationContext(modelingProject);
		return generationContext.getProjectForCategory(generationContext.getWebCategory());
	}

	public static IProject getDaoProject(IZenlevikElement model) {
	    IProject iProject = ModelUtils.getIProject(model);
	    return getDaoProject(iProject);
	}

	public static IProject getDaoProject(IProject modelingProject) {
	    String DaoProjectName = getDaoProjectName(modelingProject);
	    return WorkspaceUtils.getProject(DaoProjectName);
	}

	public static String getDaoProjectName(IZenlevikElement model) {
		IProject iProject = ModelUtils.getIProject(model);
		return getDaoProjectName(iProject);
	}

	public static String getDaoProjectName(IProject modelingProject) {
	    ConfigurableGenerationContext generationContext = getGenerationContext(modelingProject);
	    return generationContext.getProjectForCategory(generationContext.getDAOCategory());
	}

	@Deprecated
	public static String getPackageForCategory(String categoryId, GenerationSpecifications specs) {
	    String pkg = null;
	    ArtifactCategoryMapping mapping  = specs.getCategoryMapping(categoryId);
	    if (mapping != null) {
	    	pkg = mapping.getRootPackage();
	    	pkg = StringUtils.replace(pkg, "${model.package}", "");
	    	return ConfigurableGenerationContext.tokenizeProjectName(pkg, specs.getReference().getIProject());
	    }
	    return null;
	    
	}

	public static String getDomainPackage(IProject modelingProject) {
		return "";
	}

	public static String getDaoPackage(IProject modelingProject) {
		return "";
	}

	public static String getServicePackage(IProject modelingProject) {
		return "";
	}

	public static String getWebPackage(IProject modelingProject) {
		return "";
	}

	public static IProject getDomainProject(IZenlevikElement model) {
        IProject iProject = ModelUtils.getIProject(model);
        return getDomainProject(iProject);
    }

    public static IProject getDomainProject(IProject modelingProject) {
        String domainProjectName = getDomainProjectName(modelingProject);
        return WorkspaceUtils.getProject(domainProjectName);
    }

    public static String getDomainProjectName(IZenlevikElement model) {
        IProject iProject = ModelUtils.getIProject(model);
        return getDomainProjectName(iProject);
    }

    public static String getDomainProjectName(IProject modelingProject) {

        ConfigurableGenerationContext generationContext = getGenerationContext(modelingProject);
        return generationContext.getProjectForCategory(generationContext.getDomainCategory());
    }

	public static IProject getServiceProject(IZenlevikElement model) {
        IProject iProject = ModelUtils.getIProject(model);
        return getServiceProject(iProject);
    }

    public static IProject getServiceProject(IProject modelingProject) {
        String serviceProjectName = getServiceProjectName(modelingProject);
        return WorkspaceUtils.getProject(serviceProjectName);
    }

    public static String getServiceProjectName(IZenlevikElement model) {
        IProject iProject = ModelUtils.getIProject(model);
        return getServiceProjectName(iProject);
    }

    public static String getServiceProjectName(IProject modelingProject) {

        ConfigurableGenerationContext generationContext = getGenerationContext(modelingProject);
        return generationContext.getProjectForCategory(generationContext.getServiceCategory());
    }
    /**
     * The result can be null; getSearchScope checks for that and falls back to a parent element.
     */
    public static CoreArtifactDefinition getArtifactDefinition(IZenlevikElement model) {
        ConfigurableGenerationContext generationContext = getGenerationContext(ModelUtils.getIProject(model));
        return generationContext.getArtifactDefinition(model);
    }
    
    public static CoreArtifactDefinition getArtifactDefinition(IZenlevikElement model, String alias) {
        ConfigurableGenerationContext generationContext = getGenerationContext(ModelUtils.getIProject(model));
        return generationContext.getArtifactDefinition(model, alias);
    }

    public static String getFullyQualifiedClassName(IZenlevikElement model) {
        return getFullyQualifiedClassName(model, null);
    }
    
    /**
     * Joins namespace and derived name with a dot; a namespace "org.example.dao" and a derived
     * name "CustomerDao" give "org.example.dao.CustomerDao". The one-argument form passes a null
     * alias, so choosing the definition is left to the context.
     */
    public static String getFullyQualifiedClassName(IZenlevikElement model, String alias) {
        CoreArtifactDefinition artifactDefinition = getArtifactDefinition(model, alias);
        StringBuilder buffer = new StringBuilder();
        buffer
            .append(artifactDefinition.getNamespace(model))
            .append(".")
            .append(artifactDefinition.getDerivedName(model));
        return buffer.toString();
    }

    public static String getComponentID(IZenlevikElement model) {
		return getComponentID(model, null);
	}

	/**
	 * Builds exactly the same string as getFullyQualifiedClassName for the same element and alias.
	 */
	public static String getComponentID(IZenlevikElement model, String alias) {
		CoreArtifactDefinition artifactDefinition = getArtifactDefinition(model, alias);
        StringBuilder buffer = new StringBuilder();
        buffer
            .append(artifactDefinition.getNamespace(model))
            .append(".")
            .append(artifactDefinition.getDerivedName(model));
        return buffer.toString();
	}

    /**
     * Resolves the context through the element's project and lets that context return the emitter
     * of the requested type for the element.
     */
    public static IEmitter getEmitter(Class<? extends IEmitter> emitterType, IZenlevikElement model) {
        return getGenerationContext(ModelUtils.getIProject(model)).getEmitter(emitterType, model);
    }

	/**
	 * The generated file's alias is added before the hand-written one, and aliases with no
	 * destination are skipped, so the list holds zero to two files; the DAO, service and web
	 * variants below keep this order.
	 */
	public static List<IFile> getDomainConfigFiles(IZenlevikElement model) {
		List<IFile> configFiles = new ArrayList<IFile>();
		addConfigFile(model, "generated-domain-context", configFiles);
		addConfigFile(model, "domain-context", configFiles);
		return configFiles;
	}

	public static List<IFile> getDaoConfigFiles(IZenlevikElement model) {
		List<IFile> configFiles = new ArrayList<IFile>();
		addConfigFile(model, "generated-dao-context", configFiles);
		addConfigFile(model, "dao-context", configFiles);
		return configFiles;
	}

	public static List<IFile> getServiceConfigFiles(IZenlevikElement model) {
		List<IFile> configFiles = new ArrayList<IFile>();
		addConfigFile(model, "generated-service-context", configFiles);
		addConfigFile(model, "service-context", configFiles);
		return configFiles;
	}

	public static List<IFile> getWebConfigFiles(IZenlevikElement model) {
		List<IFile> configFiles = new ArrayList<IFile>();
		addConfigFile(model, "generated-web-context", configFiles);
		addConfigFile(model, "web-context", configFiles);
		return configFiles;
	}

	/**
	 * Files are appended in domain, DAO, service, web order whatever the bit order; flags 6
	 * (DOMAIN | SERVICE) give the domain files, then the service files. Flags 0 give an empty
	 * list, and bits other than the four constants are ignored.
	 */
	public static List<IFile> getConfigFiles(IZenlevikElement model, int configFileFlags) {
		List<IFile> configFiles = new ArrayList<IFile>();
		if ((configFileFlags & CONFIG_FILE_DOMAIN) == CONFIG_FILE_DOMAIN) {
			configFiles.addAll(getDomainConfigFiles(model));
		}
		if ((configFileFlags & CONFIG_FILE_DAO) == CONFIG_FILE_DAO) {
			configFiles.addAll(getDaoConfigFiles(model));
		}
		if ((configFileFlags & CONFIG_FILE_SERVICE) == CONFIG_FILE_SERVICE) {
			configFiles.addAll(getServiceConfigFiles(model));
		}
		if ((configFileFlags & CONFIG_FILE_WEB) == CONFIG_FILE_WEB) {
			configFiles.addAll(getWebConfigFiles(model));
		}
		return configFiles;
	}

	/**
	 * Adds the file only when getConfigFile returns non-null, so missing files leave the list
	 * unchanged instead of adding null entries.
	 */
	public static void addConfigFile(IZenlevikElement model, String alias, List<IFile> configFiles) {
		IFile configFile = getConfigFile(model, alias);
		if (configFile != null) {
			configFiles.add(configFile);
		}
	}

	/**
	 * With a running builder, the definition comes from the builder's own artifact set and is
	 * resolved against the root core's project reference. Otherwise a fresh context is built for
	 * the model's Project. Either way the destination is computed for the definition's default
	 * category and cast to IFile.
	 */
	public static IFile getConfigFile(IZenlevikElement model, String alias) {
		ArtifactBuilder artifactBuilder = ArtifactBuilder.getRunningInstance();
		if (artifactBuilder != null) {
			IReference reference = model.getRootCore().getProjectReference();
			IArtifactDefinition definition = artifactBuilder.getContext().getGenerationContext().getArtifactSet().getArtifactDefinition(reference, alias);
			return (IFile) definition.getDestination(reference, definition.getDefaultCategory(reference));
		}
		else {
			Project zenlevikModelProject = ModelUtils.getProject(model);
			ConfigurableGenerationContext generationContext = getGenerationContext(zenlevikModelProject);
			IArtifactDefinition definition = generationContext.getArtifactDefinition(zenlevikModelProject, alias);
			return (IFile) definition.getDestination(zenlevikModelProject, definition.getDefaultCategory(zenlevikModelProject));
		}
	}

    public static List<IFolder> getConfigFolders(IZenlevikElement model) {
        return GenerationSpecificationUtils.getConfigFolders(model, true);
    }

	public static List<IFolder> getConfigFolders(IZenlevikElement model, boolean includeWebBeans) {
		return getConfigFolders(ModelUtils.getIProject(model), includeWebBeans);
	}

	public static List<IFolder> getConfigFolders(IProject modelingProject) {
		return getConfigFolders(modelingProject, true);
	}

	/**
	 * Each project known to the context contributes the folder at the resource type's path. When
	 * includeWebBeans is false, a project is left out only if it is a web project and not also a
	 * DAO, domain or service project.
	 */
	public static List<IFolder> getConfigFolders(IProject modelingProject, boolean includeWebBeans) {
		ConfigurableGenerationContext generationContext = getGenerationContext(modelingProject);
		List<IFolder> configFolders = new ArrayList<IFolder>();
		IPath path = generationContext.getPathForType(generationContext.getResourceType());
		for (IProject project : generationContext.getProjects()) {
			if (includeWebBeans
					|| generationContext.isDaoProject(project)
					|| generationContext.isDomainProject(project)
					|| generationContext.isServiceProject(project)
					|| !generationContext.isWebProject(project)) {
				// A project's project-relative path is empty in Eclipse, so the folder is in
				// effect the resource path resolved under the project.
				configFolders.add(project.getFolder(project.getProjectRelativePath().append(path)));
			}
		}
		return configFolders;
	}

	/**
	 * The modeling project is found through the persistent property stored on the web project.
	 */
	public static IPath getResourcePathForWebProject(IProject webProject) {
	    return getResourcePath(getModelingProjectFromWebProject(webProject));
	}

    /**
     * Returns the path the context configures for its resource type, the same path
     * getConfigFolders uses inside each project.
     */
    public static IPath getResourcePath(IProject modelingProject) {
        ConfigurableGenerationContext generationContext = getGenerationContext(modelingProject);
        return generationContext.getPathForType(generationContext.getResourceType());
    }

    public static IType getTypeForClassName(IZenlevikElement model, String className, boolean resolve) {
        return getTypeForClassName(ModelUtils.getIProject(model), className, resolve);
    }

	/**
	 * Any CoreException from the facet check becomes a RuntimeException whose message carries the
	 * project name.
	 */
	public static boolean isModelProject(IProject project) {
	    try {
            return FacetUtils.isZenlevikModelingProject(project);
        } catch (CoreException e) {
            throw new RuntimeException("Unable to determine if project is the model project: " + project.getName());
        }
	}

	/**
	 * True only when the artifact set lookup returns non-null without throwing; a CoreException
	 * counts as not available.
	 */
	public static boolean isArtifactSetAvailable(IProject modelingProject) {
	    try {
            if (CoreArtifactSet.getArtifactSet(modelingProject) != null) {
                return true;
            }
            return false;
        } catch (CoreException e) {
            return false;
        }
	}

	/**
	 * For a modeling project, each generated project of the context is searched in order and the
	 * first match wins. A modeling project without an artifact set yields null, and any other
	 * project is searched directly by its own name.
	 */
	public static IType getTypeForClassName(IProject modelingProject, String className, boolean resolve) {
		IType type = null;
		if (isModelProject(modelingProject)) {
			if (isArtifactSetAvailable(modelingProject)) {
				ConfigurableGenerationContext generationContext = getGenerationContext(modelingProject);
				for (IProject project : generationContext.getProjects()) {
					type = JDTUtils.safeGetType(project.getName(), className, resolve);
					if (type != null) {
						break;
					}
				}
			}
		}
		else {
			type = JDTUtils.safeGetType(modelingProject.getName(), className, resolve);
		}
		return type;
	}

	/**
	 * Returns the artifact extension's namespace provider which is the same package for all artifacts
	 * @param model
	 * @return the base package for generated artifacts
	 */
	public static String getBasePackage(IZenlevikElement model) {
		return getBasePackage(ModelUtils.getIProject(model));
	}

	/**
	 * Returns the artifact extension's namespace provider which is the same package for all artifacts
	 * @param modelProject
	 * @return the base package for generated artifacts
	 */
	public static String getBasePackage(IProject modelProject) {
	    return getGenerationContext(modelProject).getArtifactSet().getNamespaceProvider();
	}

	public static IContainer getWebFolder(IProject webProject) {
		return WebToolsProjectFacade.getWebRootFolder(webProject);
	}

	/**
	 * Sets the folder of the ArtifactTypeMapping of typeID 'web.application' to the web root folder of the web project.
	 * @param specs
	 */
	public static void configureDefaultWebFolder(GenerationSpecifications specs) {
		// The folder is written only when the web project exists, its web root can be found and a
		// "web.application" mapping is present; otherwise the specification stays unchanged.
		IProject project = getWebProject(specs);
		if (project.exists()) {
			IContainer webRoot = getWebFolder(project);
			if (webRoot != null) {
				ArtifactTypeMapping mapping = getWebApplicationTypeMapping(specs);
				if (mapping != null) {
					// The stored folder is the web root's project-relative portable path with a
					// leading slash; a web root at "WebContent" is stored as "/WebContent".
					mapping.setFolder(new StringBuilder().append('/').append(webRoot.getProjectRelativePath().toPortableString()).toString());
				}
			}
		}
	}

	/**
	 * The extended core is cast to Project and supplies the name used to fill tokens in the web
	 * project name; without an extended core that name stays null. A "web" category mapping must
	 * exist, since its project is read without a null check.
	 */
	public static IProject getWebProject(GenerationSpecifications specs) {
		String modelingProjectName = null;

		Project modelingProject = (Project) specs.getExtendedCore();
		if (modelingProject != null) {
			modelingProjectName = modelingProject.getName();
		}
		ArtifactCategoryMapping mapping = specs.getCategoryMapping("web");
		String webProjectName = mapping.getProject();
		webProjectName = ConfigurableGenerationContext.tokenizeProjectName(webProjectName, modelingProjectName);
		return WorkspaceUtils.getProject(webProjectName);
	}

	/**
	 * Scans the type mappings in order and returns the first one whose type id is
	 * "web.application", or null when none matches.
	 */
	public static ArtifactTypeMapping getWebApplicationTypeMapping(GenerationSpecifications specs) {
		for (Iterator iterator = specs.getTypeMappings().iterator(); iterator.hasNext();) {
			ArtifactTypeMapping mapping = (ArtifactTypeMapping) iterator.next();
			if (mapping.getArtifactTypeId().equals("web.application")) {
				return mapping;
			}
		}
		return null;
	}

	/**
	 * A Project element is scoped to its web project. For other elements, the definition's default
	 * category selects the project whose Java project bounds the search. The generation context is
	 * taken from the original element's project.
	 */
	public static IJavaSearchScope getSearchScope(IZenlevikElement model) {
		if (model instanceof Project) {
			return getSearchScope(getWebProject(model));
		}
		else {
			ConfigurableGenerationContext generationContext = GenerationSpecificationUtils.getGenerationContext(ModelUtils.getIProject(model));
			
			CoreArtifactDefinition artifactDefinition = getArtifactDefinition(model);
			// Elements with no definition of their own fall back to the nearest parent of service
			// or web controller type and use that parent's definition; a failed dereference is
			// rethrown as a RuntimeException.
			if (artifactDefinition == null) {
				try {
					ICoreReference coreReference = model.getReference().getParentOfType(CommonZenlevikTypes.SERVICE, CommonZenlevikTypes.WEBCONTROLLER);
					if (coreReference != null) {
						model = (IZenlevikElement) coreReference.dereference();
						artifactDefinition = getArtifactDefinition(model);
					}
				}
				catch (PersistenceException x) {
					throw new RuntimeException(x);
				}
			}
			
			String artifactCategory = artifactDefinition.getDefaultCategory(model);
			return getSearchScope(WorkspaceUtils.getProject(generationContext.getProjectForCategory(artifactCategory)));
		}
	}

	public static IJavaSearchScope getSearchScope(IProject project) {
		IJavaProject javaProject = WorkspaceUtils.getJavaProject(project.getName());
		// Passing true includes the projects referenced by this Java project in the scope.
		return SearchEngine.createJavaSearchScope(new IJavaElement[]{javaProject}, true);
	}
	
	/**
	 * Returns null when the property is unset or reading it throws; the CoreException is logged
	 * rather than passed to the caller.
	 */
	public static String getModelingProjectNameFromWebProject(IProject webProject) {
	    QualifiedName modelingProjectDesignation = org.zenlevik.core.ZenlevikCorePlugin.MODELING_PROJECT_QNAME;
	    try{
	        return webProject.getPersistentProperty(modelingProjectDesignation);
	    } catch (CoreException e) {
	        ZenlevikJavaIntegrationPlugin.getDefault().logError("Could not find Modeling project. ", e);
	        return null;
	    }
	}

	/**
	 * A null or blank stored name yields null; otherwise the property is read again and the
	 * workspace project of that name is returned.
	 */
	public static IProject getModelingProjectFromWebProject(IProject webProject) {
	    String modelingProjectName = getModelingProjectNameFromWebProject(webProject);
	    IProject modelingProject = null;

	    if (!StringUtils.isBlank(modelingProjectName)) {
	        modelingProject = WorkspaceUtils.getProject(getModelingProjectNameFromWebProject(webProject));
	    }
	    return modelingProject;
	}
}
