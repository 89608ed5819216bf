/*
 * Signals failures in the Java model integration; each of the three constructors passes the same
 * fixed first argument to ZenlevikException, adding only an optional cause or message.
 */
package org.zenlevik.integration.java.model;

import org.zenlevik.eclipse.ZenlevikException;

public class JavaModelIntegrationException extends ZenlevikException {

	private static final long serialVersionUID = 1L;

	public JavaModelIntegrationException() {
		super("org.zenlevik.core");
	}

	public JavaModelIntegrationException(Throwable cause) {
		super("org.zenlevik.core", cause);
	}

	public JavaModelIntegrationException(String msg) {
		super("org.zenlevik.core", msg);
	}

}
