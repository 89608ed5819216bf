/*
 * Holds the localized status texts that the two initialization delegates in this package show on
 * progress monitors. The static block asks Eclipse NLS to load the bundle named by BUNDLE_NAME and
 * to assign each key's text to the public static field with the same name, so the fields hold
 * their texts once the class is loaded.
 */
package org.zenlevik.integration.java.project.initialization;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * NLS resolves this base name to a properties file whose keys must match the field names
	 * below.
	 */
	private static final String BUNDLE_NAME = "org.zenlevik.integration.java.project.initialization.messages"; //$NON-NLS-1$
	public static String ModelCategoryInitializationDelegate_0;
	public static String ModelCategoryInitializationDelegate_1;
	public static String ModelCategoryInitializationDelegate_2;
	public static String ModelCategoryInitializationDelegate_initializingModelProjectStatusMessage;
	public static String ProjectClasspathInitializationDelegate_addingClasspathContainersStatusMessage;
	public static String ProjectClasspathInitializationDelegate_addingClasspathEntriesStatusMessage;
	public static String ProjectClasspathInitializationDelegate_addingDependenciesMessage;
	public static String ProjectClasspathInitializationDelegate_addingLibrariesStatusMessage;
	public static String ProjectClasspathInitializationDelegate_addingTargetFoldersMessage;
	public static String ProjectClasspathInitializationDelegate_exportingClasspathEntriesStatusMessage;
	public static String ProjectClasspathInitializationDelegate_updatingClasspathStatusMessage;
	public static String ProjectClasspathInitializationDelegate_updatingProjectClasspathMessage;
	public static String ProjectClasspathInitializationDelegate_updatingTargetProjectStatus;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class is only used through its static fields.
	 */
	private Messages() {
	}
}
