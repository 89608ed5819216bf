/*
 * Builds a request mapping for Action elements from the readable path of the core reference: the
 * first segment is dropped, then a "/" is prefixed and ".do" appended. A missing element or any
 * other kind yields null.
 */
package org.zenlevik.integration.java.generation.adapter.impl;

import org.eclipse.core.runtime.IPath;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.persistence.ReferenceAdapterUtils;
import org.zenlevik.integration.java.generation.adapter.IRequestMappingEmitter;

public class RequestMappingEmitter extends JavaEmitter implements IRequestMappingEmitter {

	public String getRequestMapping() {
		if (getElement() == null) {
			return null;
		}

		if (getElement() instanceof Action) {
			IPath path = ReferenceAdapterUtils.getReadablePath(getCoreReferenceFromModel());
			// E.g. readable path "a/b/c" becomes "/b/c.do".
			return new StringBuilder().append('/').append(path.removeFirstSegments(1).toString()).append(".do")
			.toString();
		}
		return null;
	}

}
