/*
 * Pairs a servlet or filter name with the URL pattern it answers, both set once by the constructor
 * and read back through getters.
 */
package org.zenlevik.integration.java.webapp;

/**
 * A servlet or filter mapping of web.xml.
 */
public class ServletMapping implements IServletMapping {
	private String name;
	private String urlPattern;
	private boolean filter;

	public ServletMapping(String name, String urlPattern) {
		this.name = name;
		this.urlPattern = urlPattern;
	}

	public String getName() {
		return name;
	}

	public String getUrlPattern() {
		return urlPattern;
	}

	public boolean isFilter() {
		return filter;
	}
}
