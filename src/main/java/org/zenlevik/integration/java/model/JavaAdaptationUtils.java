package org.zenlevik.integration.java.model;

import org.apache.commons.lang.StringEscapeUtils;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.internal.core.JavaModel;
import org.zenlevik.core.model.Project;

public class JavaAdaptationUtils {

	/**
	 * Static helpers only; the private constructor prevents instances.
	 */
	private JavaAdaptationUtils() { }

	
	/**
	 * Take a Java memento string that has been XML-escaped using StringEscapeUtils
	 * @param javaMemento
	 * @return javaMemento with unescaped XML characters (e.g. &lt; &gt; &#39)
	 */
    public static String unescapeJavaMemento(String javaMemento) {
    	return StringEscapeUtils.unescapeXml(javaMemento);
    }

    
    /**
     * 
     * Check if the java element adapted by an ExceptionAdapter is contained
     * by a project
     * 
     * @param project
     * @param adaptedElement
     * @return
     */
    public static boolean isContainedByProject(Project project, IJavaElement adaptedElement)
    {
        if (project == null) {
            return false;
        }
        
        // The cast assumes the project adapts to an IProject. Any other container type throws
        // ClassCastException.
        IProject eclipseProject = (IProject) project.getAdapter(IContainer.class);
        if (eclipseProject == null) {
            return false;
        }
         
        // Elements above a package fragment root have no such ancestor, so the result is false.
        // adaptedElement must not be null.
        IPackageFragmentRoot packageFragmentRoot = (IPackageFragmentRoot) adaptedElement.getAncestor(IJavaElement.PACKAGE_FRAGMENT_ROOT);
        
        if (packageFragmentRoot != null) {
            IJavaProject javaProject = JavaCore.create(eclipseProject);
            IClasspathEntry[] classpathEntries;
			try {
				// The raw classpath keeps variable and container entries unresolved.
				// isMatchingClasspath resolves each entry on its own.
				classpathEntries = javaProject.getRawClasspath();
			} catch (JavaModelException e) {
				// Classpath lookup failures surface unchecked, so callers need no checked handler.
				throw new RuntimeException("Unable to get classpath for java project: " + javaProject.getElementName());
			}
            
            
            IClasspathEntry adaptedElementClasspath;
            IPath adaptedElementPath;
            
        	try {
        		adaptedElementClasspath = packageFragmentRoot.getRawClasspathEntry();
        		adaptedElementPath = packageFragmentRoot.getPath();
        	}
        	catch (JavaModelException e) {
				throw new RuntimeException("Unable to get classpath entry for package fragment root: " + packageFragmentRoot.getElementName());
        	}
        	        	
        	// The first matching entry gives true. An empty classpath gives false.
        	for (IClasspathEntry classpath : classpathEntries) {
        		if (isMatchingClasspath(adaptedElementClasspath, classpath, adaptedElementPath)) {
        			return true;
        		}
        	}
        }
        
        return false;
    }


	/**
	 * Three checks in order: raw entry equality, then resolved entry equality, then the workspace
	 * location of the entry path against the root path.
	 */
	private static boolean isMatchingClasspath(IClasspathEntry adaptedElementClasspath, IClasspathEntry buildClasspath, IPath adaptedElementPath)
	{
		boolean matchClasspath = false;
    	
    	// first check to see if the build classpath equals the adapted elements classpath.
    	// This typically happens when the entry is a binary jar
    	if (adaptedElementClasspath.equals(buildClasspath)) {
    		matchClasspath = true;
    	}
    	// The paths may not be equal if the buildPath entry has a variable base and the resolved build path
    	// does not
    	else {
    		// JDT returns null here when a variable entry cannot be resolved, hence the null check
    		// below.
    		IClasspathEntry resolvedBuildPathClasspath = JavaCore.getResolvedClasspathEntry(buildClasspath);
			
    		if (resolvedBuildPathClasspath != null && resolvedBuildPathClasspath.equals(adaptedElementClasspath)) {
    			matchClasspath = true;
    		}
    		else {
    			// if the build path entry is a variable and the variable hasn't been set up,
    			// then there is a chance that the classpath entry's path may represent the adapted
    			// elements path
    			IPath buildPath = getAbsolutePath(buildClasspath.getPath());
    			
    			if (buildPath != null && buildPath.equals(adaptedElementPath)) {
    				return true;
    			}
    		}
    	}

		return matchClasspath;
	}
	
	
	/**
	 * Resolve a workspace path to the file system location of the file or folder it
	 * points to
	 * @param path
	 * @return the location, or null if the path is not a workspace file or folder
	 */
	private static IPath getAbsolutePath(IPath path)
	{
		IPath absolutePath = null;
		
		// With existence checking on, the target is an existing workspace resource, an external
		// file, or null. Only files and folders yield a location; anything else leaves null.
		Object target = JavaModel.getTarget(path, true);
		if (target instanceof IFile || target instanceof IFolder) {
			IResource resource = (IResource) target;
			absolutePath = resource.getLocation();
		}
		
		return absolutePath;
	}
	
	
}
