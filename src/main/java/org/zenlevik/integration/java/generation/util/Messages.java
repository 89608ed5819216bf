/*
 * Loads this package's "messages" bundle when the class loads, through NLS.initializeMessages,
 * filling each public static String field from the key with the same name. The texts report
 * problems found while validating custom collection interface and implementation types. The
 * private constructor prevents instances.
 */
package org.zenlevik.integration.java.generation.util;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "org.zenlevik.integration.java.generation.util.messages"; //$NON-NLS-1$

	public static String CollectionTypeUtils_ERROR_VALIDATING_CUSTOM_COLLECTION_TYPE;
	public static String CollectionTypeUtils_IMPLEMENTATION_TYPE_DOES_NOT_EXIST;
	public static String CollectionTypeUtils_IMPLEMENTATION_TYPE_MUST_BE_CLASS;
	public static String CollectionTypeUtils_IMPLEMENTATION_TYPE_MUST_EXTEND_INTERFACE_TYPE;
	public static String CollectionTypeUtils_INTERFACE_TYPE_DOES_NOT_EXIST;
	public static String CollectionTypeUtils_INTERFACE_TYPE_IS_NOT_INTERFACE;
	public static String CollectionTypeUtils_INTERFACE_TYPE_MUST_BE_COLLECTION;
	public static String CollectionTypeUtils_SPECIFY_IMPLEMENTATION_INTERFACE_TYPE;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

}
