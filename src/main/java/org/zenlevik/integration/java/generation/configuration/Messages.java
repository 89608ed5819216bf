/*
 * Holds localized strings for generation defaults: default and Maven-style locations, package
 * names, project names and Maven archetype identifiers. Eclipse NLS loads them from the messages
 * bundle in this package. Each public static field is filled from the bundle key of the same name
 * when the class is first used.
 */
package org.zenlevik.integration.java.generation.configuration;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle; field names must match its keys.
	 */
	private static final String BUNDLE_NAME = "org.zenlevik.integration.java.generation.configuration.messages"; //$NON-NLS-1$
	
	public static String GenerationExtension_DEFAULT_ASSEMBLY_LOC;
	public static String GenerationExtension_DEFAULT_CONFIG_LOC;
	public static String GenerationExtension_DEFAULT_DAO_PACKAGE;
	public static String GenerationExtension_DEFAULT_DOMAIN_PACKAGE;
	public static String GenerationExtension_DEFAULT_JAVA_LOC;
	public static String GenerationExtension_DEFAULT_JAVA_TEST_LOC;
	public static String GenerationExtension_DEFAULT_MODEL_PACKAGE;
	public static String GenerationExtension_DEFAULT_MODEL_PROJECT;
	public static String GenerationExtension_DEFAULT_RESOURCE_LOC;
	public static String GenerationExtension_DEFAULT_RESOURCELOC_LOC;
	public static String GenerationExtension_DEFAULT_SERVICE_PACKAGE;
	public static String GenerationExtension_DEFAULT_WEB_APPLICATION_LOC;
	public static String GenerationExtension_DEFAULT_WEB_PACKAGE;
	public static String GenerationExtension_DEFAULT_WEB_PROJECT;
	public static String GenerationExtension_MAVEN_ASSEMBLY_LOC;
	public static String GenerationExtension_MAVEN_CONFIG_LOC;
	public static String GenerationExtension_MAVEN_JAVA_LOC;
	public static String GenerationExtension_MAVEN_JAVA_TEST_LOC;
	public static String GenerationExtension_MAVEN_RESOURCE_LOC;
	public static String GenerationExtension_MAVEN_RESOURCE_TEST_LOC;
	public static String GenerationExtension_MAVEN_WEB_APPLICATION_LOC;
	public static String GenerationExtension_MAVEN_ARCHETYPE_PLUGIN;
	public static String GenerationExtension_MAVEN_QUICKSTART_ID;
	public static String GenerationExtension_MAVEN_QUICKSTART_VERSION;
	public static String GenerationExtension_MAVEN_WEB_APPLICATION_ID;
	public static String GenerationExtension_MAVEN_WEB_APPLICATION_VERSION;

	static {
		// Runs once at class load, before any field can be read.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * No instances; the class exists only for its static fields.
	 */
	private Messages() {
	}
}
