package org.zenlevik.integration.java.generation.adapter;

import java.net.URI;

import org.eclipse.core.runtime.IPath;
import org.zenlevik.core.generation.IEmitter;

/**
 * Emits locations of configuration files relative to the current model
 * element being generated against and the given tag.
 * 
 */
public interface IConfigFileEmitter extends IEmitter {

	/**
	 * Get the location URI of the file for the current model and given tag
	 * @param tag
	 * @return URI location of the file
	 */
	public URI getFileURI(String tag);
	
	/**
	 * Get the relative path relative to current model and given tag
	 * @param tag
	 * @return String path of relative file
	 */
	public IPath getFileRelativePath(String tag);
	
	/**
	 * Get the file name for the current model and given tag
	 * @param tag
	 * @return IPath holding the file name
	 */
	public IPath getFileName(String tag);	
	
	/**
	 * Get the file path relative to the classpath
	 * @param tag
	 * @return String path of relative file
	 */
	public IPath getClassPathRelativePath(String tag);	
	
	/**
	 * Get the project relative path file path
	 * @param tag
	 * @return String path of relative file
	 */
	public IPath getProjectRelativePath(String tag);	
}
