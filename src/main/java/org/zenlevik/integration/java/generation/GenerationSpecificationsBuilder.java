/*
 * Fills a GenerationSpecifications object in place through chained calls, each returning the
 * builder so calls can be strung together. category adds a category mapping with a root package
 * and an optional project. type adds or replaces the folder mapping for an artifact type.
 * archetype attaches a Maven archetype to category mappings that already exist, so the category
 * call for a category must come before its archetype call.
 */
package org.zenlevik.integration.java.generation;

import org.apache.commons.lang.StringUtils;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.core.generation.specs.ArtifactType;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.integration.java.generation.specs.ArchetypeSpecification;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;

public class GenerationSpecificationsBuilder {
    //
    //  ==================  Instance Variables  ==================
    //
    private GenerationSpecifications core;

    //
    //  ==================  Constructor  ==================
    //
    public GenerationSpecificationsBuilder(GenerationSpecifications core) {
        // The builder stores the reference only; every call edits this specifications object
        // directly.
        this.core = core;
    }

    //
    //  ==================  Configuration  ==================
    //


    public GenerationSpecificationsBuilder category(ArtifactCategory category, String rootPackage) {
        // Leaves the project null, which ConfigurableGenerationContext resolves to the modeling
        // project's own name.
        return category(category, rootPackage, null);
    }

    public GenerationSpecificationsBuilder category(ArtifactCategory category, String rootPackage, String projectName) { 
        ArtifactCategoryMapping acm = ZenlevikModelFactory.createInstance(ArtifactCategoryMapping.class);
        acm.setArtifactCategoryId(category.getId());
		acm.setProject(projectName);
        acm.setRootPackage(rootPackage);
        // Always appends, so a second call for the same category adds a second mapping rather than
        // replacing the first.
        core.getCategoryMappings().add(acm);
        return this;
    }

	public GenerationSpecificationsBuilder type(ArtifactType type, String path) {
        ArtifactTypeMapping atm = ZenlevikModelFactory.createInstance(ArtifactTypeMapping.class);
        atm.setArtifactTypeId(type.getId());
        atm.setFolder(path);
		updateTypeMapping(atm);
        return this;
    }

	// replaces any existing mapping for the same artifact type
	protected void updateTypeMapping(ArtifactTypeMapping atm) {
		int i;
		for (i = 0; i < core.getTypeMappings().size(); i++) {
			ArtifactTypeMapping testmapping = core.getTypeMappings().get(i);
			if (StringUtils.equals(testmapping.getArtifactTypeId(), atm.getArtifactTypeId()))
				break;
		}

		if (i < core.getTypeMappings().size())
			core.getTypeMappings().remove(i);
			
		core.getTypeMappings().add(atm);
	}
    
    /**
     * category is a category id string compared with each mapping's id. Every matching mapping
     * receives the same archetype instance, and if none match the archetype is not stored
     * anywhere.
     */
    public GenerationSpecificationsBuilder archetype(String category, String groupId, String artifactId, String version, boolean defaultArchetype) {
        ArchetypeSpecification archetype = ZenlevikModelFactory.createInstance(ArchetypeSpecification.class);
        archetype.setGroupID(groupId);
        archetype.setArtifactID(artifactId);
        archetype.setVersion(version);
        archetype.setDefaultArchetype(defaultArchetype);
        for (ArtifactCategoryMapping mapping : core.getCategoryMappings()) {
            if (mapping.getArtifactCategoryId().equals(category)) {
                mapping.setArchetype(archetype);
            }
        }
        return this;

    }


}
