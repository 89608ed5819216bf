/*
 * Sets up the modeling side of a new project when the requested artifact categories include the
 * model category. initialize stores the initialization data in a field and then runs
 * initModelProject. That method points the workspace project at the chosen models folder, loads or
 * creates the project model, and copies the generation specifications and artifact overrides from
 * the initialization data into it. It then adds the core builder, the requested natures and the
 * DSL and initialized settings, and marks the project as current. Every value is read by key from
 * the stored data, so initialize must run before the other methods that use it.
 */
package org.zenlevik.integration.java.project.initialization;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.zenlevik.core.ZenlevikCorePlugin;
import org.zenlevik.core.ZenlevikSettings;
import org.zenlevik.core.generation.ArtifactDefinitionOverride;
import org.zenlevik.core.generation.CoreGenerationModel;
import org.zenlevik.core.generation.impl.CoreGenerationModelImpl;
import org.zenlevik.core.generation.initializer.IProjectInitializationData;
import org.zenlevik.core.generation.initializer.IProjectInitializationDelegate;
import org.zenlevik.core.generation.initializer.InitializationUtils;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.model.extension.ModelExtensionFactory;
import org.zenlevik.core.model.impl.ProjectImpl;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.persistence.ReferenceAdapterUtils;
import org.zenlevik.core.model.persistence.filesystem.ReferenceAdapterFactory;
import org.zenlevik.core.model.util.NatureUtils;
import org.zenlevik.core.model.web.impl.WebApplicationImpl;
import org.zenlevik.core.upgrade.UpgradeUtils;
import org.zenlevik.core.util.ModelsFolderUtils;
import org.zenlevik.eclipse.util.BuilderInsertionPoint;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;

/**
 * Handles initialization tasks for a modeling project during project creation.
 */
@SuppressWarnings( { "restriction" })
public class ModelCategoryInitializationDelegate implements IProjectInitializationDelegate {
	// Set by initialize and read by every getter and step below; it stays null until then.
	private IProjectInitializationData data;

	public void initialize(IProjectInitializationData initData, IProgressMonitor monitor)
			throws CoreException {
		this.data = initData;
		// All 500 units go to the sub monitor of initModelProject when it runs; otherwise done
		// closes the task with none used.
		monitor.beginTask(Messages.ModelCategoryInitializationDelegate_initializingModelProjectStatusMessage, 500);

		// Model setup runs only when the category set contains a category built from the id
		// "model"; for other categories only the progress task is opened and closed.
		if (initData.getCategories().contains(new ArtifactCategory("model"))) { //$NON-NLS-1$
			initModelProject(new SubProgressMonitor(monitor, 500));
		}
		monitor.done();
	}

	public void postInitialization(IProjectInitializationData initData, IProgressMonitor monitor)
			throws CoreException {
		// Nothing to do after initialization; the one-unit task is opened and closed so callers
		// still see progress.
		monitor.beginTask("", 1); //$NON-NLS-1$
		monitor.done();
	}

	public void preInitialization(IProjectInitializationData initData, IProgressMonitor monitor)
			throws CoreException {
		monitor.beginTask("", 1); //$NON-NLS-1$
		monitor.done();
	}

	public IPath getModelsFolder() {
		// Casts the value stored under MODELS_FOLDER; an absent key gives null.
		return (IPath) data.getInitializationValue("MODELS_FOLDER"); //$NON-NLS-1$
	}

	public GenerationSpecifications getGenSpecs() {
		return (GenerationSpecifications) data
				.getInitializationValue("GENERATION_SPECIFICATIONS"); //$NON-NLS-1$
	}

	public void initModelProject(IProgressMonitor monitor) throws CoreException {
		monitor.beginTask(Messages.ModelCategoryInitializationDelegate_0, 500);

		// Initialize parameters
		String zenlevikModelDir = getModelsFolder().toString();
		IProject project = data.getProject();

		try {
			/*
			 * Set the Zenlevik models folder, overwriting the default location
			 */
			monitor.subTask(Messages.ModelCategoryInitializationDelegate_1);
			// Done first, so the folder name is set on the workspace project before the model
			// project is looked up or created below.
			ModelsFolderUtils.setModelsFolderName(project, zenlevikModelDir);

			Project zenlevikProject = null;
			// An existing model whose resource still exists is reused; otherwise a fresh one is
			// made with a new web application and the workspace project's name.
			ICoreReference projectReference = ReferenceAdapterUtils.getKey(project);
			if (projectReference != null && projectReference.resourceExists()) {
				zenlevikProject = (Project) projectReference.dereference();
			}
			else {
				zenlevikProject = (Project) ZenlevikModelFactory.createInstance(Project.class);
				zenlevikProject.setWebApplication(new WebApplicationImpl());
				zenlevikProject.setName(project.getName());
			}
			monitor.worked(1);

			// Only a model that is not yet persisted gets the models folder and is created; a
			// reused model keeps its stored model directory.
			if (!zenlevikProject.isPersisted()) {
				monitor.subTask(Messages.ModelCategoryInitializationDelegate_2);
				zenlevikProject.setModelDir(zenlevikModelDir);
				zenlevikProject.create(null);
				// Reset the reference factory cache to see the new project
				ReferenceAdapterFactory.resetCache();
			}

			// Each of these two steps saves the model itself, specs first and then overrides.
			cloneGenerationSpecifications(zenlevikProject);
			applyOverrides(zenlevikProject);

			addBuilders(project, monitor);

			// Natures come from NATURE_IDS, and the cast assumes that value is a list of nature id
			// strings.
			InitializationUtils.addNatures(project, (List<String>) data
					.getInitializationValue("NATURE_IDS"), monitor); //$NON-NLS-1$

			setPreferences(project, monitor);

			// Runs last, after the builders, natures and settings are in place.
			UpgradeUtils.setProjectToCurrentVersion(project);

			monitor.worked(1);
		}
		finally {
			// done runs even when a step throws, so the monitor is always closed.
			monitor.done();
		}
	}

	private void setPreferences(IProject project, IProgressMonitor monitor) throws CoreException {
		// Three cases apply: null leaves hide.dsl untouched, false writes "true" so the DSL is
		// hidden, and true writes "false".
		Boolean showDSL = (Boolean) data.getInitializationValue("SHOW_DSL"); //$NON-NLS-1$
		if (showDSL != null) {
			if (!showDSL) {
				ZenlevikSettings.getInstance().setProperty(project, "hide.dsl", //$NON-NLS-1$
						"true"); //$NON-NLS-1$
			}
			else {
				ZenlevikSettings.getInstance().setProperty(project, "hide.dsl", //$NON-NLS-1$
						"false"); //$NON-NLS-1$
			}
		}
		// The same rule holds for INITIALIZED: only a non-null value is written, as the text
		// "true" or "false".
		Boolean initialized = (Boolean) data
				.getInitializationValue("INITIALIZED"); //$NON-NLS-1$
		if (initialized != null) {
			ZenlevikSettings.getInstance().setProperty(project, "initialized", //$NON-NLS-1$
					initialized ? "true" : "false"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	private void addBuilders(IProject project, IProgressMonitor monitor) throws CoreException {
		List<String> builderIds = (List<String>) data
				.getInitializationValue("BUILDER_IDS"); //$NON-NLS-1$
		// Only the core builder id is acted on, so other ids in BUILDER_IDS are ignored here and a
		// null list adds no builder.
		if (builderIds != null && builderIds.contains("org.zenlevik.core.builder")) { //$NON-NLS-1$
			// The insertion point is built from the Java builder id and true, and places the core
			// builder relative to that builder.
			BuilderInsertionPoint insertionPoint = new BuilderInsertionPoint(
					"org.eclipse.jdt.core.javabuilder", true); //$NON-NLS-1$
			NatureUtils.addBuilder(project, "org.zenlevik.core.builder", insertionPoint, //$NON-NLS-1$
					monitor);
		}
	}

	/**
	 * Copies the project type and artifact mappings into the target project's generation specs.
	 * 
	 * @param project the target project
	 * @throws PersistenceException
	 */
	protected void cloneGenerationSpecifications(Project project) throws PersistenceException {

		// The model's stored specs extension is filled in place, and each mapping is copied into a
		// new instance from the model factory rather than adding the initialization objects
		// themselves.
		GenerationSpecifications storedSpecs = (GenerationSpecifications) ModelExtensionFactory
				.getModelExtensionManager().getCoreExtensionByType(project,
						GenerationSpecifications.class);
		GenerationSpecifications initSpecs = getGenSpecs();

		// With no specs in the initialization data, the stored specs are left as they were, but
		// the project is still saved.
		if (initSpecs != null) {
			storedSpecs.setMaven(initSpecs.isMaven());

			// clear the stored specs
			storedSpecs.getTypeMappings().clear();
			// Clone the type mappings
			for (ArtifactTypeMapping mapping : initSpecs.getTypeMappings()) {
				// Each type copy carries the artifact type id and folder.
				ArtifactTypeMapping clone = (ArtifactTypeMapping) ZenlevikModelFactory
						.createInstance(ArtifactTypeMapping.class);
				clone.setArtifactTypeId(mapping.getArtifactTypeId());
				clone.setFolder(mapping.getFolder());
				storedSpecs.getTypeMappings().add(clone);
			}

			// clear the stored specs
			storedSpecs.getCategoryMappings().clear();

			// Clone the category mappings
			for (ArtifactCategoryMapping mapping : initSpecs.getCategoryMappings()) {
				// Each category copy carries the project, category id and root package.
				ArtifactCategoryMapping aCategoryMapping = (ArtifactCategoryMapping) ZenlevikModelFactory
						.createInstance(ArtifactCategoryMapping.class);
				aCategoryMapping.setProject(mapping.getProject());
				aCategoryMapping.setArtifactCategoryId(mapping.getArtifactCategoryId());
				aCategoryMapping.setRootPackage(mapping.getRootPackage());
				storedSpecs.getCategoryMappings().add(aCategoryMapping);
			}
		}
		project.save();
	}

	// Replaces the model's overrides with those under ARTIFACT_DEFINITION_OVERRIDES and then
	// saves. Because it clears first, a second run leaves only the new list, and a null or empty
	// list leaves the model with no overrides.
	protected void applyOverrides(Project project) throws PersistenceException {

		// Clear any pre-existing overrides
		clearOverrides(project);

		@SuppressWarnings("unchecked")
		List<ArtifactDefinitionOverride> overrides = (List<ArtifactDefinitionOverride>) data
				.getInitializationValue("ARTIFACT_DEFINITION_OVERRIDES"); //$NON-NLS-1$
		// Unlike the mappings above, these override objects are added as they are, not copied.
		if (overrides != null && overrides.size() > 0) {
			// When the model has no generation model yet, a new one is added to its extrinsics,
			// and the next line reads it back through getGenerationModel.
			if (((ProjectImpl) project).getGenerationModel() == null) {
				((ProjectImpl) project).getExtrinsics().add(new CoreGenerationModelImpl());
			}
			((ProjectImpl) project).getGenerationModel().getOverrides().addAll(overrides);
		}

		project.save();
	}

	// Does not save; applyOverrides saves after adding the new overrides. A missing generation
	// model or override list is left alone.
	protected void clearOverrides(Project project) throws PersistenceException {

		CoreGenerationModel generationModel = ((ProjectImpl) project).getGenerationModel();
		if (generationModel != null && generationModel.getOverrides() != null) {
			generationModel.getOverrides().clear();
		}
	}

	// Stores the name of the project being initialized as a persistent property on the given
	// project, so initialize must have run and set data first.
	public void createModelProjectReference(IProject project) throws CoreException {
		project.setPersistentProperty(ZenlevikCorePlugin.MODELING_PROJECT_QNAME, data.getProject()
				.getName());
	}

	public Integer getExecutionOrder() {
		return 0;
	}

}
