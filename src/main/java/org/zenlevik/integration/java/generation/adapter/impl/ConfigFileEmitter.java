/*
 * Reports where the configuration artifact for the current model and alias will be written. Each
 * method looks up the artifact definition and takes its destination file in the definition's
 * default category, then returns one form of that location: an absolute URI, the project path
 * without its first segment, the bare file name, a path relative to a source folder, or the plain
 * project-relative path. The source-folder form reads the raw classpath of the file's Java project
 * and matches the file against the source entries.
 */
package org.zenlevik.integration.java.generation.adapter.impl;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaModelException;
import org.zenlevik.core.generation.IArtifactDefinition;
import org.zenlevik.eclipse.util.WorkspaceUtils;
import org.zenlevik.integration.java.generation.adapter.IConfigFileEmitter;
import org.zenlevik.integration.java.generation.configuration.Emitter;

public class ConfigFileEmitter extends Emitter implements IConfigFileEmitter {

	public URI getFileURI(String alias) {
		IArtifactDefinition definition =
			getContext().getArtifactDefinition(getModel(), alias);
		IFile file = definition.getDestination(getModel(),
			definition.getDefaultCategory(getModel()));
		return file.getLocationURI();		
	}
	
	public IPath getFileRelativePath(String alias) {
		IArtifactDefinition definition =
			getContext().getArtifactDefinition(getModel(), alias);
		IFile file = definition.getDestination(getModel(),
			definition.getDefaultCategory(getModel()));
		// For "src/main/a.xml" this yields "main/a.xml".
		return file.getProjectRelativePath().removeFirstSegments(1);
	}
	
	public IPath getFileName(String alias) {
		IArtifactDefinition definition =
			getContext().getArtifactDefinition(getModel(), alias);
		IFile file = definition.getDestination(getModel(),
			definition.getDefaultCategory(getModel()));
		IPath path =  file.getProjectRelativePath();
		// Keeps only the last segment: with "src/com/a.xml" the count is 3, two segments are
		// removed, leaving "a.xml".
		return path.removeFirstSegments(path.segmentCount() - 1);
	}


	public IPath getClassPathRelativePath(String alias) {
		IArtifactDefinition definition =
			getContext().getArtifactDefinition(getModel(), alias);
		IFile file = definition.getDestination(getModel(),
			definition.getDefaultCategory(getModel()));
		
		IJavaProject jProject = WorkspaceUtils.getJavaProject(file.getProject().getName());
		
		List<IPath> paths = getProjectSrcPaths(jProject);
		// Longest source paths first, so the most specific one matches
		Collections.sort( paths, 
			new Comparator<IPath>() {
				public int compare(IPath p1, IPath p2) {
					// Sorting by descending segment count means "/proj/src/main" is tried before
					// "/proj/src", so a nested source folder wins; null entries compare equal.
					if (p1 != null && p2 != null)
						return p2.segmentCount() - p1.segmentCount();
					return 0;
				}
			}
		);
		
		for (IPath p : paths) {
			// Matching is by leading segments of the full workspace path. For example, the source
			// path "/proj/src" is dropped from "/proj/src/com/a.xml", which leaves "com/a.xml".
			if (p.isPrefixOf(file.getFullPath())) {
				return file.getFullPath().removeFirstSegments(p.segmentCount());
				
			}
		}	
		// Reached when no source folder contains the file, including when the classpath could not
		// be read.
		return file.getProjectRelativePath().removeFirstSegments(1);
	}

	public IPath getProjectRelativePath(String alias) {
		IArtifactDefinition definition =
			getContext().getArtifactDefinition(getModel(), alias);
		IFile file = definition.getDestination(getModel(),
			definition.getDefaultCategory(getModel()));
		return file.getProjectRelativePath();
	}

	private List<IPath> getProjectSrcPaths(IJavaProject jProject) {
		List <IPath> paths = new ArrayList<IPath>();
		try {
			// Source entry paths are full workspace paths such as "/proj/src", the same form as
			// getFullPath in the caller, which makes the prefix test valid.
			List<IClasspathEntry> cpEntries = Arrays.asList(jProject.getRawClasspath());
				for (IClasspathEntry classpathEntry : cpEntries) {
					if (classpathEntry.getEntryKind() == IClasspathEntry.CPE_SOURCE) {
						paths.add(classpathEntry.getPath());
					}
				}
		} catch (JavaModelException e) {
			// The error is only printed; the caller gets the entries gathered before the failure,
			// possibly none, and then uses its fallback.
			e.printStackTrace();
		}
		return paths;
	}
}
