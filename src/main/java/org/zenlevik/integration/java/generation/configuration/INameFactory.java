package org.zenlevik.integration.java.generation.configuration;

/**
 * The Name Factory is used to get the "short" or "fully-qualified" name
 * for a particular type of model or emitter.
 */
public interface INameFactory {
	
	/**
	 * Gets the "name" of the specified model or emitter.
	 * 
	 * @param model - can either be a model element, or an emitter
	 * @param qualified - whether the name should be a fully-qualified name
	 * @param plural - whether the name should be a plural version
	 * 
	 * @return the name
	 */
	public String getName(Object model, boolean qualified, boolean plural);
	
}
