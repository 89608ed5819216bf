package org.zenlevik.integration.java.generation.adapter;

import org.zenlevik.core.generation.IEmitter;

/**
 * Emits package names for generated files, either for the current build or for a named category.
 */
public interface IPackageEmitter extends IEmitter {

	/**
	 * Get the package name of the generated file currently being built. 
	 * @return String package name
	 */
	public String getPackage();
	
	/**
	 * Get the package name of the generated file for the supplied category.
	 */
	public String getPackage(String category);	
}
