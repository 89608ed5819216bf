package org.zenlevik.integration.java.model.upgrade;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.zenlevik.core.ZenlevikCorePlugin;
import org.zenlevik.integration.java.generation.configuration.GenerationExtension;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.extension.CoreExtension;
import org.zenlevik.core.model.extension.ModelExtensionFactory;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.registry.ZenlevikType;
import org.zenlevik.core.model.upgrade.CoreUpgrader;
import org.zenlevik.core.upgrade.GeneratedFileMover;
import org.zenlevik.eclipse.util.WorkspaceUtils;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;

/**
 * This upgrader is responsible for moving the user's old code out of the way
 * and initializing the new style default generation specifications.
 *
 * Subclasses supply the legacy folder for each artifact type.
 *
 */
public abstract class GenerationSpecificationUpgrader extends CoreUpgrader<Project> {

    @Override
    protected ZenlevikType getZenlevikType() {
        return CommonZenlevikTypes.PROJECT;
    }

    /**
     * Returns a table of artifact type ids mapped to a previous location
     * in the workspace where the code might have lived
     */
    protected abstract Hashtable<String, String> getLegacyMappings();

    /**
     * Applies the legacy folders to a non-persisted default specification and
     * moves the old generated code out of the Java code folder.
     *
     */
    @Override
    protected boolean upgradeCore(Project coreToUpgrade, IProgressMonitor monitor) throws PersistenceException {
        // Becomes true only when the default spec was filled in and must be written out.
        boolean save = false;
        GenerationSpecifications persistedGenSpec = null;

        GenerationSpecifications defaultGenSpec = (GenerationSpecifications) ModelExtensionFactory
                .getModelExtensionManager().getCoreExtensionByType(coreToUpgrade, GenerationSpecifications.class);

        // check if the spec is persisted, if not we need to write out the
        // default spec with existing mappings
        List<CoreExtension> persistedExtensions = ModelExtensionFactory.getModelExtensionManager().getCoreExtensions(
                coreToUpgrade, true);
        for (CoreExtension extension : persistedExtensions) {
            if (extension instanceof GenerationSpecifications) {
                persistedGenSpec = (GenerationSpecifications) extension;
                break;
            }
        }

        if (persistedGenSpec == null) {
            // spec is not persisted, initialize with a default version
            List<ArtifactTypeMapping> defaultTypeMappings = defaultGenSpec.getTypeMappings();
            // update the mappings with prior locations
            for (ArtifactTypeMapping mapping : defaultTypeMappings) {
                // getLegacyMappings() is called once per mapping, so subclasses return the same
                // table each time.
                String legacyFolder = getLegacyMappings().get(mapping.getArtifactTypeId());
                // Artifact types without a legacy entry keep their default folder.
                if(legacyFolder != null) {
                    mapping.setFolder(legacyFolder);
                }
            }
            // Old code is archived using the folders just set, so the move reads from the legacy
            // location.
            archiveOldCode(coreToUpgrade, defaultGenSpec);
            save = true;
        }
        else {
            // An existing spec is not changed or saved. Only its code is archived.
            archiveOldCode(coreToUpgrade, persistedGenSpec);
        }

        return save;
    }

    /**
     * Returns the folder of the mapping with id "java". If there is no such mapping, the default
     * Java location is used.
     */
    private String getJavaCodeFolder(GenerationSpecifications genSpec) {
        for(Iterator iterator = genSpec.getTypeMappings().iterator(); iterator.hasNext();) {
            ArtifactTypeMapping map = (ArtifactTypeMapping) iterator.next();
            if(map.getArtifactTypeId().equals("java")) {
                return map.getFolder();
            }
        }

        return GenerationExtension.DEFAULT_JAVA_LOC;
    }

    private void archiveOldCode(Project modelingProject, GenerationSpecifications genSpec) {
        // The domain, dao, service and web categories may resolve to the same project. The set
        // makes sure each project is archived only once.
        HashSet<String> uniqueProjects = new HashSet<String>();

        String javaCodeFolder = getJavaCodeFolder(genSpec);

        ArtifactCategoryMapping category = genSpec.getCategoryMapping("domain");
        uniqueProjects.add(category.getResolvedProjectName(modelingProject.getName()));

        category = genSpec.getCategoryMapping("dao");
        uniqueProjects.add(category.getResolvedProjectName(modelingProject.getName()));

        category = genSpec.getCategoryMapping("service");
        uniqueProjects.add(category.getResolvedProjectName(modelingProject.getName()));

        category = genSpec.getCategoryMapping("web");
        uniqueProjects.add(category.getResolvedProjectName(modelingProject.getName()));

        for (String projectName : uniqueProjects) {
            archiveOldCode(projectName, javaCodeFolder);
        }
    }

    /**
     * Moves the Java code folder of the named project into /oldsrc. Any failure is logged, so one
     * missing project does not stop the others.
     */
    private void archiveOldCode(String projectName, String javaCodeFolder) {
        // move the old code out of the way
            try {
                IProject categoryProject = WorkspaceUtils.getProject(projectName);
                IFolder root = categoryProject.getFolder(javaCodeFolder);
                IFolder dest = categoryProject.getFolder("/oldsrc");
                GeneratedFileMover mover = new GeneratedFileMover(root, dest);
                mover.move();
            }
            catch (Exception exc) {
                ZenlevikCorePlugin.logger().error("Could not move old source code during upgrade.", exc);
            }
    }

}
