/*
 * Runs Maven goals through the workspace embedder of the Maven Eclipse plug-in. The runGoal
 * overloads fill in defaults (no POM file, no properties, a null progress monitor) and wrap a
 * single goal in a list before delegating to runGoals. runGoals builds one recursive request
 * rooted at the given directory, executes it, and turns the first reported exception into a
 * CoreException.
 */
package org.zenlevik.integration.java.maven;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.apache.maven.embedder.MavenEmbedder;
import org.apache.maven.execution.MavenExecutionRequest;
import org.apache.maven.execution.MavenExecutionResult;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.maven.ide.eclipse.MavenPlugin;
import org.maven.ide.eclipse.core.MavenConsole;
import org.maven.ide.eclipse.embedder.MavenEmbedderManager;

/**
 * A class used to execute Maven goals through the embedded Maven runtime.
 *
 */
public class MavenRunner {
	
	public static final String PROJECT_DEFAULT = "${project.name}"; //$NON-NLS-1$
	public static final String SLASH = "/"; //$NON-NLS-1$
	
	public void runGoal(String root, String goal) throws CoreException {
		runGoal(root, goal, null);
	}
	
	public void runGoal(String root, String goal, Properties properties) throws CoreException {
		runGoal(root, null, goal, properties);
	}
	public void runGoal(String root, String pomFile, String goal, Properties properties) throws CoreException {
		runGoal(root, pomFile, goal, properties, new NullProgressMonitor());
	}
		
	public void runGoal(String root, String pomFile, String goal, Properties properties, IProgressMonitor monitor)
			throws CoreException {
		runGoals(root, pomFile, asList(goal), properties, monitor);
	}
		
	public void runGoals(String root, String pomFile, List<String> goals, Properties properties, IProgressMonitor monitor) throws CoreException {
			
		File projectBasedir = new File(root);
					
		MavenEmbedderManager manager = MavenPlugin.getDefault().getMavenEmbedderManager();
		MavenEmbedder embedder = manager.getWorkspaceEmbedder();
		MavenExecutionRequest request  = manager.createRequest();
		MavenConsole console = MavenPlugin.getDefault().getConsole();
		
		if (pomFile != null) {
			// The POM file is resolved against root and passed as an absolute path: root
			// "/work/shop" with "pom.xml" gives "/work/shop/pom.xml". With null, the request keeps
			// its default POM lookup.
			File pom = new File(root + SLASH, pomFile);
			
			request.setPomFile(pom.getAbsolutePath());
		}
			
		if (properties != null) {
			// Null properties leave the request's own properties in place.
			request.setProperties(properties);
		}
	
		// Recursive so the modules of an aggregator POM run too.
		request.setRecursive(true);
		request.setBaseDirectory(projectBasedir);
		
		request.setGoals(goals);
		request.setShowErrors(true);
					
		// The console is shown before execution so build output is visible while the goals run.
		console.showConsole();
		
		MavenExecutionResult result = embedder.execute(request);
						
		// Only the first exception goes into the CoreException; any others are just printed to
		// standard error.
		if(result.getExceptions() != null && result.getExceptions().size() > 0) {
			// DEBT: Need to log 
			System.err.println("Exception executing goals:" + goals); //$NON-NLS-1$
			System.err.println(result.getExceptions());
			
			((Exception) result.getExceptions().get(0)).printStackTrace();
			
			throwCoreException("Exception executing goal:", (Exception) result.getExceptions().get(0)); //$NON-NLS-1$
		}
	}

	/**
	 * Convenience method to make a list with only one entry.
	 * 
	 * @param goal the single entry
	 * 
	 * @return the List with only one entry.
	 */
	private List<String> asList(String goal) {
		// Arrays.asList returns a fixed-size list, so goals cannot be added to it later.
		return Arrays.asList( new String[] { goal } ); 
	}

	private void throwCoreException(String message, Exception e) throws CoreException {
		// Severity is ERROR, the status code OK, and the cause is kept so the Maven failure stays
		// in the stack trace.
		IStatus status = new Status(IStatus.ERROR,
				"org.zenlevik.integration.java", IStatus.OK, //$NON-NLS-1$
				message, e);
		
		throw new CoreException(status);
	}	
}
