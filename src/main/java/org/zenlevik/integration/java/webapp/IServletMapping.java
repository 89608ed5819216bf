package org.zenlevik.integration.java.webapp;

import org.zenlevik.core.generation.Inspectable;

/**
 * External leveraging interface for handling servlet mappings.
 * 
 *
 */
public interface IServletMapping extends Inspectable {

	/** Gets the name of the servlet being mapped */
	public String getName();
	
	/** Gets the URL pattern */
	public String getUrlPattern();

	/** Indicates whether this is used as a filter url pattern */
	public boolean isFilter();

}
