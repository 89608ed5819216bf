package org.zenlevik.integration.java.model.providers.operation;

import org.eclipse.osgi.util.NLS;

/**
 * Manages externalized strings for the operation providers
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "org.zenlevik.integration.java.model.providers.operation.messages"; //$NON-NLS-1$
	/**
	 * Filled from the bundle by NLS.initializeMessages; the field name must match its key in the
	 * messages file.
	 */
	public static String OperationAdapter_1;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
