package org.zenlevik.integration.java.webapp;

import java.util.List;

/**
 * External leveraging interface for handling definitions of both servlets
 * and filters.
 * 
 *
 */
public interface IServletDefinition {

	/** Gets the name of the servlet */
	public String getName();
	
	/** Gets the class implementing the servlet */
	public String getImplementationClass();
	
	/** Gets the JSP file used by this servlet */
	public String getJspFile();
	
	/** Gets a description of the servlet */
	public String getDescription();
	
	/** gets the load on start-up setting */
	public int getLoadOnStartup();
	
	/** Gets the init parameters of the servlet */
	public List<IParameter> getInitParams();

	/** Indicates whether this is used as a filter */
	public boolean isFilter();

}
