package org.zenlevik.integration.java.webapp;

/**
 * External leveraging interface for handling parameters.
 *
 */
public interface IParameter {
	
	/** Gets the parameter name */
	public String getParamName();
	
	/** Gets the parameter value */
	public String getParamValue();
	
}
