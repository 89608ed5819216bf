package org.zenlevik.integration.java.generation.adapter.impl;

import org.zenlevik.common.constants.JavaConstants;
import org.zenlevik.core.util.JavaUtils;
import org.zenlevik.integration.java.generation.adapter.IComponentURLEmitter;

/**
 * Emits the URL of a Zenlevik component: "/" followed by the component name
 * as a Java identifier.
 */
public class ComponentURLEmitter extends JavaEmitter implements IComponentURLEmitter, JavaConstants {

	public ComponentURLEmitter() {
		super();
	}
	
	/**
	 * The result is "/" plus the core name converted to a Java identifier; when the model is not a
	 * core, the result is null.
	 */
	public String getURL() {
		String url = null;
			
		if (isModelCore()) {
			url = new StringBuilder()
						.append("/")
						.append(JavaUtils.toJavaIdentifier(getCoreReferenceFromModel().getName()))
						.toString();
		}
		return url;
	}

}
