/*
 * Helpers for using Maven from Eclipse: reading a version out of a jar file name, checking version
 * strings, computing where an artifact lies in the local repository, installing a jar there
 * through MavenRunner, loading a project's pom.xml as an EMF model, enabling the Maven nature and
 * checking for a JDK tools.jar. installJarIntoLocalRepository uses predictJarLocation to skip
 * artifacts already present, and both take the repository root from getLocalRepositoryPath.
 */
package org.zenlevik.integration.java.maven;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.maven.ide.components.pom.Model;
import org.maven.ide.components.pom.util.PomEMF2DOMRenderer;
import org.maven.ide.components.pom.util.PomResourceImpl;
import org.maven.ide.eclipse.MavenPlugin;
import org.maven.ide.eclipse.embedder.MavenEmbedderManager;
import org.maven.ide.eclipse.project.IProjectConfigurationManager;
import org.maven.ide.eclipse.project.ResolverConfiguration;
import org.zenlevik.eclipse.util.ResourceUtils;
import org.zenlevik.integration.java.ZenlevikJavaIntegrationPlugin;

public class MavenUtils {

	public static final String SLASH = "/";

	public static String extractVersion(String jarName) {
		
		// The greedy prefix makes the last hyphen-and-digits group win: "commons-lang-2.4.jar"
		// gives "2.4", "a-1.0-2.0.jar" gives "2.0", and "foo-SNAPSHOT.jar" gives null.
		Pattern versionPattern = Pattern.compile(".+-([\\d.]+).jar"); //$NON-NLS-1$
		Matcher versionMatcher = versionPattern.matcher(jarName);
		
		if (versionMatcher.matches()) {
			return versionMatcher.group(1);
		} else {
			return null;
		}
	}

	public static boolean isValidVersionString(String version) {
		
		// Accepts dot-separated digit groups only: "3.6.0" and "7" pass, while "3.6.",
		// "3.6.0-SNAPSHOT" and null fail.
		if (version != null && version.matches("(\\d+\\.)*\\d+")) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Predict location of jar within local repository
	 * 
	 * @param groupId group identifier
	 * @param artifactId artifact identifier
	 * @param version artifact version
	 * 
	 * @return predicted location (path) of jar
	 * 
	 * @throws CoreException
	 */
	public static String predictJarLocation(String groupId, String artifactId, String version) throws CoreException {
		
		// Dots in the group id become directory levels, followed by
		// artifactId/version/artifactId-version.jar, the standard Maven repository layout.
		StringBuilder sb = new StringBuilder();
		
		sb.append(getLocalRepositoryPath().getAbsolutePath());								// 			/Users/home/.m2/repository/
		sb.append(File.separatorChar);
		sb.append(StringUtils.join(StringUtils.split(groupId, '.'), File.separatorChar));	// 			org/eclipse/core/
		sb.append(File.separatorChar);
		sb.append(artifactId);																// 			resources/
		sb.append(File.separatorChar);
		sb.append(version);																	// 			3.6.0/
		sb.append(File.separatorChar);
		sb.append(artifactId);																// 			resources
		sb.append('-');																		// 			-
		sb.append(version);																	// 			3.6.0
		sb.append(".jar");																	// 			.jar
		
		return sb.toString();
	}

	/**
	 * Install jar into local repository
	 * 
	 * @param pomProject Eclipse project containing pom.xml
	 * @param groupId group identifier
	 * @param artifactId artifact identifier
	 * @param version artifact version
	 * @param jarLocation location of the jar to install
	 * @param monitor progress monitor
	 * 
	 * @throws CoreException
	 * @throws IOException 
	 */
	public static void installJarIntoLocalRepository(IProject pomProject, String groupId, String artifactId, String version, URL jarLocation, IProgressMonitor monitor) 
		throws CoreException, IOException {
		
		// A null jar location makes the call return without doing anything.
		if (jarLocation == null) {
			return ;
		}
				
		Assert.isNotNull(groupId);
		Assert.isNotNull(artifactId);
		Assert.isNotNull(version);
		
		File predictedLocation = new File(predictJarLocation(groupId, artifactId, version));
		Properties properties = new Properties();
		
		// An existing file at the predicted path counts as installed, so a repeated call does not
		// reinstall; the file's contents are not checked.
		if (predictedLocation.exists()) {
			return;
		}
		
		// The install goal is given a file system path, so the plugin resource is first copied to
		// a temporary file.
		File tempJar = ResourceUtils.getTempCopyOfPluginResource(jarLocation);
		
		// generatePom makes install-file write a minimal POM for the jar, and createChecksum
		// stores checksum files next to it.
		properties.put("generatePom", "true");
		properties.put("createChecksum", "true");
		properties.put("url", "file://" + getLocalRepositoryPath().getAbsolutePath());	/*			/home/.m2/repository			*/
		properties.put("file", tempJar.getAbsolutePath());								/* 			/home/tmp/jarname.jar			*/
		properties.put("groupId", groupId);												/* 			org.eclipse.core				*/
		properties.put("artifactId", artifactId);										/*			resources						*/
		properties.put("version", version);												/*			3.6.0							*/
		properties.put("packaging", "jar");												/*			jar								*/

		String goal = "install:install-file"; //$NON-NLS-1$
		
		// No POM file is passed, so the goal runs with the pom project's location as its base
		// directory.
		new MavenRunner().runGoal(pomProject.getLocation().toOSString(), goal, properties);
	}

	public static File getLocalRepositoryPath() throws CoreException {
		MavenEmbedderManager embedderManager = MavenPlugin.getDefault().getMavenEmbedderManager();
		
		return embedderManager.getLocalRepositoryDir();
	}
	
	public static Model getProjectPom(IProject project) throws CoreException {
		
		// Builds the platform resource URI of <project>/pom.xml; trimming the segment left by "/"
		// makes the project name the first path segment.
		URI uri = URI.createPlatformResourceURI(SLASH, true)
				 .trimSegments(1)
				 .appendSegment(project.getName())
				 .appendSegment("pom.xml");
		 		
		PomResourceImpl resource = new PomResourceImpl(uri, new PomEMF2DOMRenderer());
		
		// Load failures are logged and turned into a null return, so callers must handle a missing
		// model.
		try {
			resource.load(new HashMap<Object, Object>());
		}
		catch (Exception e) {
			ZenlevikJavaIntegrationPlugin.logger().log(e);
			return null;
		}
		
		return resource.getModel();
	}
	
	/**
	 * Applies Maven nature to a project
	 * 
	 * @throws CoreException
	 */
	public static void applyMavenNature(IProject project) throws CoreException {
		
		MavenPlugin plugin = MavenPlugin.getDefault();
		ResolverConfiguration configuration = new ResolverConfiguration();
		
		// Modules are included, workspace projects are not resolved, and no profiles are active.
		configuration.setIncludeModules(true);
		configuration.setResolveWorkspaceProjects(false);
		configuration.setActiveProfiles("");
		
		// Checked before enabling, because the full configuration update below runs only for a
		// project that did not have the nature yet.
		boolean hasMavenNature = project.hasNature("org.maven.ide.eclipse.maven2Nature"); // TODO Constant
		
		IProjectConfigurationManager configurationManager = plugin.getProjectConfigurationManager();
		
		configurationManager.enableMavenNature(project, configuration, new NullProgressMonitor());
		
		if (! hasMavenNature) {
			configurationManager.updateProjectConfiguration(project, configuration, plugin.getMavenRuntimeManager().getGoalOnUpdate(), new NullProgressMonitor());
		}
	}

	public static boolean isEnvironmentValid() {
		boolean result = true;
		
		String osName = System.getProperty("os.name", ""); //$NON-NLS-1$ //$NON-NLS-2$
		
		// On Mac OS the check is skipped and true is returned. Elsewhere tools.jar must sit at
		// ../lib relative to java.home, which holds when java.home is the jre folder inside a JDK.
		// A missing os.name counts as not Mac.
		if (osName.toLowerCase().indexOf("mac os") == -1) { //$NON-NLS-1$
			String javaHome = System.getProperty("java.home"); //$NON-NLS-1$
			File toolsJar = new File(javaHome, "../lib/tools.jar"); //$NON-NLS-1$

			result = toolsJar.exists();
		}
		return result;
	}
	
}
