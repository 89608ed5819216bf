/*
 * Loads localized strings from the messages bundle into the static fields when the class
 * initializes, matching each field to the bundle key of the same name.
 */
package org.zenlevik.integration.java.generation.adapter.impl;

import org.eclipse.osgi.util.NLS;

/**
 * Messages
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "org.zenlevik.integration.java.generation.adapter.impl.messages";
	public static String JavaEmitter_0;
	public static String JavaEmitter_1;
	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Constructor.
	 */
	private Messages() {
	}
}
