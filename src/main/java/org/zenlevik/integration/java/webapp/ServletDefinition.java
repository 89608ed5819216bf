/*
 * Holds one servlet or filter entry: its name, implementation class, JSP file, description,
 * load-on-startup value and init parameters, with a flag separating filters from servlets.
 */
package org.zenlevik.integration.java.webapp;

import java.util.ArrayList;
import java.util.List;

/**
 * A servlet or filter definition of web.xml.
 */
public class ServletDefinition implements IServletDefinition {
	private String name;
	private String implementationClass;
	private String jspFile;
	private String description;
	private int loadOnStartup;
	private List<IParameter> initParams = new ArrayList<IParameter>();
	private boolean filter;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImplementationClass() {
		return implementationClass;
	}

	public String getJspFile() {
		return jspFile;
	}

	public void setJspFile(String jspFile) {
		this.jspFile = jspFile;
	}

	public String getDescription() {
		return description;
	}

	public int getLoadOnStartup() {
		return loadOnStartup;
	}

	/**
	 * Returns the field itself, not a copy, so callers add init parameters by changing this list.
	 */
	public List<IParameter> getInitParams() {
		return initParams;
	}

	public boolean isFilter() {
		return filter;
	}
}
