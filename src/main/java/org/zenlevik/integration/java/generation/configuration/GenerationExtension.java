/*
 * Model extension that attaches GenerationSpecifications to a Project, stored in ".genspecs"
 * files. On creation, fillDefaults maps five categories to default packages and projects, marks
 * the specification as non-Maven, fills the artifact type folders and attaches Maven archetypes to
 * four of the categories. fillArtifactLocations can be run again after the Maven flag changes to
 * switch the type folders between the default and Maven layouts. Defaults come from the artifact
 * set with id org.zenlevik.integration.java.spring.webfacet, and the package, project, folder and
 * archetype values from the Messages class.
 */
package org.zenlevik.integration.java.generation.configuration;

import org.eclipse.core.runtime.CoreException;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.model.extension.CoreExtension;
import org.zenlevik.core.model.extension.IModelExtension;
import org.zenlevik.integration.java.generation.GenerationSpecificationsBuilder;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;

public class GenerationExtension implements IModelExtension {
	/* category constants */
	public final static String DOMAIN_CATEGORY = "domain"; //$NON-NLS-1$
	public final static String DAO_CATEGORY = "dao"; //$NON-NLS-1$
	public final static String SERVICE_CATEGORY = "service"; //$NON-NLS-1$
	public final static String WEB_CATEGORY = "web"; //$NON-NLS-1$
	public final static String MODEL_CATEGORY = "model"; //$NON-NLS-1$
	
	/* type constants */
	public final static String CONFIG_TYPE = "config"; //$NON-NLS-1$
	public final static String ASSEMBLY_TYPE = "assembly"; //$NON-NLS-1$
	public final static String JAVA_TYPE = "java"; //$NON-NLS-1$
	public final static String JAVA_TEST_TYPE = "java.test"; //$NON-NLS-1$
	public final static String RESOURCE_TYPE = "resource"; //$NON-NLS-1$
	public final static String RESOURCE_TEST_TYPE = "resource.test"; //$NON-NLS-1$
	public final static String WEB_APPLICATION_TYPE = "web.application"; //$NON-NLS-1$
	
	// archetype properties
    public static final String MAVEN_ARCHETYPE_PLUGIN = Messages.GenerationExtension_MAVEN_ARCHETYPE_PLUGIN; 
    public static final String MAVEN_WEB_APPLICATION_ID = Messages.GenerationExtension_MAVEN_WEB_APPLICATION_ID; 
    public static final String MAVEN_QUICKSTART_ID = Messages.GenerationExtension_MAVEN_QUICKSTART_ID; 
    public static final String MAVEN_WEB_APPLICATION_VERSION = Messages.GenerationExtension_MAVEN_WEB_APPLICATION_VERSION; 
    public static final String MAVEN_QUICKSTART_VERSION = Messages.GenerationExtension_MAVEN_QUICKSTART_VERSION; 
	    
	/**
	 * Root packages used by fillDefaults, one per category.
	 */
	public static final String DEFAULT_DOMAIN_PACKAGE = Messages.GenerationExtension_DEFAULT_DOMAIN_PACKAGE; 
    public static final String DEFAULT_DAO_PACKAGE = Messages.GenerationExtension_DEFAULT_DAO_PACKAGE; 
    public static final String DEFAULT_SERVICE_PACKAGE = Messages.GenerationExtension_DEFAULT_SERVICE_PACKAGE; 
    public static final String DEFAULT_WEB_PACKAGE = Messages.GenerationExtension_DEFAULT_WEB_PACKAGE; 
    public static final String DEFAULT_MODEL_PACKAGE = Messages.GenerationExtension_DEFAULT_MODEL_PACKAGE; 
    
    /**
     * Target projects: fillDefaults gives the web project to four categories and the model project
     * to the model category.
     */
    public static final String DEFAULT_WEB_PROJECT = Messages.GenerationExtension_DEFAULT_WEB_PROJECT; 
    public static final String DEFAULT_MODEL_PROJECT = Messages.GenerationExtension_DEFAULT_MODEL_PROJECT; 

    /**
     * Folders for the non-Maven layout, chosen by fillArtifactLocations when isMaven is false.
     */
    public static final String DEFAULT_CONFIG_LOC = Messages.GenerationExtension_DEFAULT_CONFIG_LOC; 
    public static final String DEFAULT_ASSEMBLY_LOC = Messages.GenerationExtension_DEFAULT_ASSEMBLY_LOC; 
    public static final String DEFAULT_JAVA_LOC = Messages.GenerationExtension_DEFAULT_JAVA_LOC; 
    public static final String DEFAULT_JAVA_TEST_LOC = Messages.GenerationExtension_DEFAULT_JAVA_TEST_LOC; 
    public static final String DEFAULT_RESOURCE_LOC = Messages.GenerationExtension_DEFAULT_RESOURCE_LOC; 
    public static final String DEFAULT_RESOURCE_TEST_LOC = Messages.GenerationExtension_DEFAULT_RESOURCELOC_LOC; 
    public static final String DEFAULT_WEB_APPLICATION_LOC = Messages.GenerationExtension_DEFAULT_WEB_APPLICATION_LOC; 
	
	/**
	 * Folders for the Maven layout, chosen when isMaven is true.
	 */
	public static final String MAVEN_CONFIG_LOC = Messages.GenerationExtension_MAVEN_CONFIG_LOC; 
	public static final String MAVEN_ASSEMBLY_LOC = Messages.GenerationExtension_MAVEN_ASSEMBLY_LOC; 
	public static final String MAVEN_JAVA_LOC = Messages.GenerationExtension_MAVEN_JAVA_LOC; 
	public static final String MAVEN_JAVA_TEST_LOC = Messages.GenerationExtension_MAVEN_JAVA_TEST_LOC; 
	public static final String MAVEN_RESOURCE_LOC = Messages.GenerationExtension_MAVEN_RESOURCE_LOC; 
	public static final String MAVEN_RESOURCE_TEST_LOC = Messages.GenerationExtension_MAVEN_RESOURCE_TEST_LOC; 
	public static final String MAVEN_WEB_APPLICATION_LOC =Messages.GenerationExtension_MAVEN_WEB_APPLICATION_LOC; 

	public static void fillDefaults(GenerationSpecifications genSpec) { 
		try { 
			CoreArtifactSet artifactSet = CoreArtifactSet.getArtifactSet("org.zenlevik.integration.java.spring.webfacet");  //$NON-NLS-1$
		
			GenerationSpecificationsBuilder builder = new GenerationSpecificationsBuilder(genSpec);
			// Categories are added before the archetype calls below, because archetype only
			// updates mappings that already exist.
			builder.category(artifactSet.getCategory(DOMAIN_CATEGORY), DEFAULT_DOMAIN_PACKAGE, DEFAULT_WEB_PROJECT);
			builder.category(artifactSet.getCategory(DAO_CATEGORY), DEFAULT_DAO_PACKAGE, DEFAULT_WEB_PROJECT);
			builder.category(artifactSet.getCategory(SERVICE_CATEGORY), DEFAULT_SERVICE_PACKAGE, DEFAULT_WEB_PROJECT);
			builder.category(artifactSet.getCategory(WEB_CATEGORY), DEFAULT_WEB_PACKAGE, DEFAULT_WEB_PROJECT);		
			builder.category(artifactSet.getCategory(MODEL_CATEGORY), DEFAULT_MODEL_PACKAGE, DEFAULT_MODEL_PROJECT);
			
			// Set before fillArtifactLocations so that it takes the non-Maven branch.
			genSpec.setMaven(false);
            
			fillArtifactLocations(genSpec);

	        // setup some reasonable defaults                        
  	        builder.archetype(WEB_CATEGORY, MAVEN_ARCHETYPE_PLUGIN, MAVEN_WEB_APPLICATION_ID, MAVEN_WEB_APPLICATION_VERSION, true);
	        // The web category gets the web-application archetype; dao, domain and service share
	        // the quickstart coordinates, and the model category gets none.
	        builder.archetype(DAO_CATEGORY, MAVEN_ARCHETYPE_PLUGIN, MAVEN_QUICKSTART_ID, MAVEN_QUICKSTART_VERSION, true);
   	        builder.archetype(DOMAIN_CATEGORY, MAVEN_ARCHETYPE_PLUGIN, MAVEN_QUICKSTART_ID, MAVEN_QUICKSTART_VERSION, true);
  	        builder.archetype(SERVICE_CATEGORY, MAVEN_ARCHETYPE_PLUGIN, MAVEN_QUICKSTART_ID, MAVEN_QUICKSTART_VERSION, true);
   		} catch (CoreException ex) { 
   			// A failure to load the artifact set is rethrown unchecked, so createCoreExtension
   			// needs no throws clause.
   			throw new RuntimeException(ex);
   		}		
	}	

    /**
     * Each type call replaces any earlier mapping with the same type id, so running this again
     * after toggling isMaven swaps every folder without leaving duplicates.
     */
    public static void fillArtifactLocations(GenerationSpecifications genSpec) { 
        try { 
	        CoreArtifactSet artifactSet = CoreArtifactSet.getArtifactSet("org.zenlevik.integration.java.spring.webfacet");  //$NON-NLS-1$
	    
	        GenerationSpecificationsBuilder builder = new GenerationSpecificationsBuilder(genSpec);
	
	        if (!genSpec.isMaven()) { 
		        builder.type(artifactSet.getType(CONFIG_TYPE), DEFAULT_CONFIG_LOC);
		        builder.type(artifactSet.getType(ASSEMBLY_TYPE), DEFAULT_ASSEMBLY_LOC);
		        builder.type(artifactSet.getType(JAVA_TYPE), DEFAULT_JAVA_LOC);
		        builder.type(artifactSet.getType(JAVA_TEST_TYPE), DEFAULT_JAVA_TEST_LOC);
		        builder.type(artifactSet.getType(RESOURCE_TYPE), DEFAULT_RESOURCE_LOC);
		        builder.type(artifactSet.getType(RESOURCE_TEST_TYPE), DEFAULT_RESOURCE_TEST_LOC);
	            builder.type(artifactSet.getType(WEB_APPLICATION_TYPE), DEFAULT_WEB_APPLICATION_LOC);
	        } else { 
		        builder.type(artifactSet.getType(CONFIG_TYPE), MAVEN_CONFIG_LOC);
		        builder.type(artifactSet.getType(ASSEMBLY_TYPE), MAVEN_ASSEMBLY_LOC);
		        builder.type(artifactSet.getType(JAVA_TYPE), MAVEN_JAVA_LOC);
		        builder.type(artifactSet.getType(JAVA_TEST_TYPE), MAVEN_JAVA_TEST_LOC);
		        builder.type(artifactSet.getType(RESOURCE_TYPE), MAVEN_RESOURCE_LOC);
		        builder.type(artifactSet.getType(RESOURCE_TEST_TYPE), MAVEN_RESOURCE_TEST_LOC);
	            builder.type(artifactSet.getType(WEB_APPLICATION_TYPE), MAVEN_WEB_APPLICATION_LOC);
	        }        
        } catch (CoreException ex) { 
            throw new RuntimeException(ex);
        }
    }

	@Override
	public CoreExtension createCoreExtension(Core core) {
		// Defaults are filled before the core is attached, so the returned extension is already
		// complete.
		GenerationSpecifications specifications = ZenlevikModelFactory.createInstance(GenerationSpecifications.class);
		fillDefaults(specifications);
		specifications.setExtendedCore(core);
		return specifications;
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public Class<? extends Core> getCoreClass() {
		// These specifications extend Project cores.
		return Project.class;
	}

	@Override
	public Class<? extends CoreExtension> getExtensionClass() {
		return GenerationSpecifications.class;
	}

	@Override
	public String getFileExtension() {
		// Same extension as GenerationSpecificationsTypeDescriptor.FILE_EXTENSION.
		return "genspecs"; //$NON-NLS-1$
	}

	@Override
	public CoreExtension synchronizeCoreExtension(Core core,
			CoreExtension extension) {
		// Returns the given extension unchanged; nothing is recomputed from the core.
		return extension;
	}

}
