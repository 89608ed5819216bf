/*
 * Combines an element adapter with Core and IAdaptable, adding the Java package and class name.
 */
package org.zenlevik.integration.java.model;

import org.eclipse.core.runtime.IAdaptable;
import org.zenlevik.core.model.Core;

public interface IZenlevikJavaCoreAdapter extends IZenlevikJavaElementAdapter, Core, IAdaptable {

	public String getPackage();
	public String getClassName();
}
