/*
 * Prepares the build path of a new project's target projects. initialize stores the initialization
 * data, creates the folders listed under NEW_FOLDERS, and then turns each path under
 * NEW_BUILD_PATH_FOLDERS into a source entry on the project named by the path's first segment.
 * Before a new entry is added, any existing source entry that encloses it is rewritten with an
 * extra exclusion pattern, and those rewritten entries are handed to the project's dependency
 * manager first. The getters read generation specs and the artifact set from the same data, so
 * initialize must run before any of them.
 */
package org.zenlevik.integration.java.project.initialization;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jst.j2ee.internal.common.operations.JavaModelUtil;
import org.zenlevik.core.generation.configuration.GenerationUtils;
import org.zenlevik.core.generation.initializer.IProjectInitializationData;
import org.zenlevik.core.generation.initializer.IProjectInitializationDelegate;
import org.zenlevik.core.generation.initializer.ProjectDependencyManager;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.core.generation.specs.ArtifactType;
import org.zenlevik.eclipse.util.ResourceUtils;
import org.zenlevik.eclipse.util.WorkspaceUtils;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;

/**
 * Handles project classpath manipulation: creates the target folders and adds
 * the new source entries to the classpath of the target projects.
 */
@SuppressWarnings( { "restriction" })
public class ProjectClasspathInitializationDelegate implements IProjectInitializationDelegate {
	// Set by initialize; every getter and step reads initialization values through it.
	private IProjectInitializationData data;

	public void initialize(IProjectInitializationData initData, IProgressMonitor monitor)
			throws CoreException {
		this.data = initData;
		try {
			monitor.beginTask(
					Messages.ProjectClasspathInitializationDelegate_updatingClasspathStatusMessage,
					500);

			// Folders are made before the classpath entries that point at them; of the 500 units,
			// 50 go to folders and 450 to classpath entries.
			createTargetFolders(new SubProgressMonitor(monitor, 50));
			addTargetProjectClasspathEntries(new SubProgressMonitor(monitor, 450));
		}
		finally {
			monitor.done();
		}
	}

	public void postInitialization(IProjectInitializationData initData, IProgressMonitor monitor)
			throws CoreException {
		monitor.beginTask("", 1); //$NON-NLS-1$
		monitor.done();
	}

	public void preInitialization(IProjectInitializationData initData, IProgressMonitor monitor)
			throws CoreException {
		monitor.beginTask("", 1); //$NON-NLS-1$
		monitor.done();
	}

	public GenerationSpecifications getGenSpecs() {
		return (GenerationSpecifications) data
				.getInitializationValue("GENERATION_SPECIFICATIONS"); //$NON-NLS-1$
	}

	/**
	 * Returns the source container path based on an artifact type
	 * 
	 * @param type the instance of ArtifactType
	 * @return the IPath object
	 */
	protected IPath getPathForType(ArtifactType type) {
		// Gives the same result as getFolderForType.
		return getFolderForType(type);
	}

	protected IPath getFolderForType(ArtifactType type) {
		// Returns the folder of the first type mapping whose artifact type id equals the type's
		// id; for example, a type with id "web.application" mapped to folder "src/web" gives the
		// path src/web. A null type or no match gives null.
		if (type != null) {
			for (ArtifactTypeMapping typeMapping : getGenSpecs().getTypeMappings()) {
				if (type.getId().equals(typeMapping.getArtifactTypeId())) {
					return new Path(typeMapping.getFolder());
				}
			}
		}
		return null;
	}

	/**
	 * @return the artifact set associated with this initializer
	 */
	public CoreArtifactSet getArtifactSet() {
		// Looks up the set from the artifact set ids in the initialization data and casts it to
		// CoreArtifactSet.
		return (CoreArtifactSet) GenerationUtils.getArtifactSet(data.getArtifacetSetIds());
	}

	public ArtifactType getWebType() {
		return getArtifactSet().getType("web.application"); //$NON-NLS-1$
	}

	/**
	 * Create folders required for target project type
	 */
	protected void createTargetFolders(IProgressMonitor monitor) throws CoreException {
		Set<IFolder> folders = (Set<IFolder>) data
				.getInitializationValue("NEW_FOLDERS"); //$NON-NLS-1$
		// Total work is one more than the folder count, or one unit when there are no folders.
		monitor
				.beginTask(
						Messages.ProjectClasspathInitializationDelegate_addingTargetFoldersMessage,
						folders == null ? 1 : folders.size() + 1);
		try {
			if (folders != null) {
				for (IFolder folder : folders) {
					ResourceUtils.createParentFolders(folder, 1, true, monitor);
				}
			}
		}
		finally {
			monitor.done();
		}
	}

	/**
	 * Add any target project classpath entries (source entries required for the
	 * target project type)
	 */
	protected void addTargetProjectClasspathEntries(IProgressMonitor monitor) throws CoreException {
		Set<IPath> paths = (Set<IPath>) data
				.getInitializationValue("NEW_BUILD_PATH_FOLDERS"); //$NON-NLS-1$
		List<IClasspathEntry> cpEntries = new ArrayList<IClasspathEntry>();

		// A missing or empty path set skips the whole step, including beginTask.
		if (paths != null && paths.size() > 0) {
			try {
				monitor
						.beginTask(
								Messages.ProjectClasspathInitializationDelegate_updatingProjectClasspathMessage,
								paths.size());
				for (IPath path : paths) {
					if (path != null) {
						// The first path segment names the project, so /Web/src/gen gives the
						// project Web, and the whole path becomes the new source entry.
						String projectName = path.segment(0);
						IProject project = WorkspaceUtils.getRoot().getProject(projectName);
						if (project != null) {
							ArrayList<IClasspathEntry> additionalEntries = new ArrayList<IClasspathEntry>();
							IClasspathEntry entry = JavaCore.newSourceEntry(path);

							ProjectDependencyManager dependencyManager = GenerationUtils
									.getDependencyManager(project);
							// Reads the project's current raw classpath and collects in
							// additionalEntries each enclosing source entry, rewritten to exclude
							// the new folder.
							addExclusionPatterns(entry, getExistingEntries(projectName),
									additionalEntries);

							// Rewritten entries go in before the new entry, because JDT rejects a
							// source folder nested in another unless the outer entry excludes it.
							if (additionalEntries.size() > 0) {
								dependencyManager.addClassPathEntries(project, additionalEntries,
										monitor);
							}
							// cpEntries holds one entry per pass and is cleared afterwards, so
							// each path is added on its own.
							cpEntries.add(entry);
							dependencyManager.addClassPathEntries(project, cpEntries, monitor);
							cpEntries.clear();
						}
					}
				}
			}
			finally {
				monitor.done();
			}
		}
	}

	/**
	 * @return the list of existing classpath entries of the java project
	 */
	private List<IClasspathEntry> getExistingEntries(String projectName) throws JavaModelException {
		// Arrays.asList gives a fixed-size list backed by the array, which allows set but not add
		// or remove; addExclusionPatterns only uses set.
		return Arrays.asList(WorkspaceUtils.getJavaProject(projectName).getRawClasspath());
	}

	// For each existing source entry that strictly contains the new entry's path, adds the
	// remaining part of the path as an exclusion pattern unless it is already excluded. It
	// replaces that entry in existing and records it in modifiedEntries. For example, an existing
	// /P/src and a new /P/src/gen give the remainder gen, stored as gen/.
	@SuppressWarnings( { "unchecked", "deprecation" })
	private void addExclusionPatterns(IClasspathEntry newEntry, List existing,
			ArrayList modifiedEntries) {
		IPath entryPath = newEntry.getPath();
		for (int i = 0; i < existing.size(); i++) { // can change entries
			IClasspathEntry curr = (IClasspathEntry) existing.get(i);
			IPath currPath = curr.getPath();
			// Equal paths are skipped, so only source entries that strictly enclose the new path
			// get an exclusion.
			if (curr.getEntryKind() == IClasspathEntry.CPE_SOURCE && currPath.isPrefixOf(entryPath)
					&& !currPath.equals(entryPath)) {
				// source folder nested in an existing one
				IPath[] exclusionFilters = curr.getExclusionPatterns();
				// isExcludedPath checks the relative path against the entry's current patterns, so
				// a folder that is already excluded leaves the entry unchanged.
				if (!JavaModelUtil.isExcludedPath(entryPath.removeFirstSegments(currPath.segmentCount()), exclusionFilters)) {
					IPath pathToExclude = entryPath.removeFirstSegments(currPath.segmentCount())
							.addTrailingSeparator();
					// The new pattern is appended after the existing ones, and the rewritten entry
					// keeps the original path and output location.
					IPath[] newExclusionFilters = new IPath[exclusionFilters.length + 1];
					System.arraycopy(exclusionFilters, 0, newExclusionFilters, 0,
							exclusionFilters.length);
					newExclusionFilters[exclusionFilters.length] = pathToExclude;
					IClasspathEntry updated = JavaCore.newSourceEntry(currPath,
							newExclusionFilters, curr.getOutputLocation());
					existing.set(i, updated);
					modifiedEntries.add(updated);
				}
			}
		}
	}

	public Integer getExecutionOrder() {
		return 0;
	}
}
