package org.zenlevik.integration.java.webapp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.web.ViewAlias;

public class JavaWebXmlProvider extends AbstractWebXmlProvider {

	/**
	 * For each distinct view of the {@linkplain ViewAlias view aliases}, a <code>servlet</code>
	 * element is created, with a unique <code>servlet-name</code> attribute 
	 * and the <code>jsp-file</code> element populated from
	 * {@linkplain ViewAlias#getView}.  View aliases having the same
	 * view share the same <code>servlet</code> element.
	 * </p>
	 * 
	 * @see IWebXmlProvider#getServletDefinitions(IWebXmlContext)
	 */
	@Override
	public List<IServletDefinition> getServletDefinitions(IWebXmlContext context) {
		List<IServletDefinition> servletDefinitions = new ArrayList<IServletDefinition>();
		
		// A model that is not a Project, or a project without a web application, yields an empty
		// list rather than null.
		if (context.getModel() instanceof Project) {
			Project project = (Project)context.getModel();
			
			Map<String, ServletDefinition> aliases = new HashMap<String, ServletDefinition>();
			Set<String> uniqueServletNames = new HashSet<String>();
			
			// For each view alias, ensure that a servlet definition conforms to it
			if (project.getWebApplication() != null) {
				ServletDefinition servletDefinition;
				for (ViewAlias viewAlias : project.getWebApplication().getViewAliases()) {
					String jspFile = viewAlias.getView();
					// Keyed by view path, so aliases sharing a view reuse one definition. Only the
					// first occurrence is added to the result.
					servletDefinition = aliases.get(jspFile);
					if (servletDefinition == null) {
						// create a new servlet definition
						servletDefinition = new ServletDefinition();
						servletDefinition.setName(getUniqueServletName(uniqueServletNames, jspFile));	// goofy logic for uniqueness e.g. foo.jsp
						servletDefinition.setJspFile(jspFile);
						aliases.put(jspFile, servletDefinition);
						servletDefinitions.add(servletDefinition);
					}
				} // for aliases
				
				
			} // if anyWebViews
		}
		
		return servletDefinitions;
	}
	
	/**
	 * For each {@linkplain ViewAlias}, an individual <code>servlet-mapping</code>
	 * element is created, with the <code>servlet-name</code> attribute of
	 * the servlet for its view and the <code>url-pattern</code> element populated from
	 * {@linkplain ViewAlias#getUrl()}.
	 * </p>
	 * 
	 * @see IWebXmlProvider#getServletMappings(IWebXmlContext)
	 */
	@Override
	public List<IServletMapping> getServletMappings(IWebXmlContext context) {
		List<IServletMapping> servletMappings = new ArrayList<IServletMapping>();
		
		if (context.getModel() instanceof Project) {
			Project project = (Project)context.getModel();
			
			Map<String, ServletDefinition> aliases = new HashMap<String, ServletDefinition>();
			Set<String> uniqueServletNames = new HashSet<String>();
			
			// For each view alias, map its URL to the servlet of its view
			if (project.getWebApplication() != null) {
				ServletDefinition servletDefinition;
				for (ViewAlias viewAlias : project.getWebApplication().getViewAliases()) {
					String jspFile = viewAlias.getView();
					servletDefinition = aliases.get(jspFile);
					if (servletDefinition == null) {
						// create a new servlet definition
						servletDefinition = new ServletDefinition();
						servletDefinition.setName(getUniqueServletName(uniqueServletNames, jspFile));
						servletDefinition.setJspFile(jspFile);
						aliases.put(jspFile, servletDefinition);
					} 
					servletMappings.add(new ServletMapping(servletDefinition.getName(), fixURL(viewAlias.getUrl())));
				}
			} // if aliases exist
		}
		
		return servletMappings;
	}
	
	/**
	 * Simple utility method to prefix '/' if and only if not already prefixed as such.
	 * 
	 * @param url URL with or without a '/' prefix
	 * @return URL always prefixed with '/'
	 */
	protected String fixURL(String url) {
		if (!url.startsWith("/")) {
			url = "/" + url;
		}
		return url;
		
	}
	
	/**
	 * Evaluates the candidate servlet name 'base'.  This is the servlet name that would be used
	 * if there were no other servlets having such a name.  However, we must ensure uniqueness,
	 * so if such a servlet exists, this method will post-fix a number before checking again,
	 * until such a time as no servlet is found with the same name.</p>
	 * 
	 * @param uniqueServletNames the set of existing servlet names.
	 * @param jspFile the JSP file the candidate name is derived from, something like LoginForm.jsp.
	 * @return the unique servlet name, which is also added to <code>uniqueServletNames</code>.
	 */
	protected String getUniqueServletName(Set<String> uniqueServletNames, String jspFile) {
		// strip out non-alphabetic characters
		String base = jspFile.replaceAll("[^a-zA-Z]", "");
		String name = base;
		int suffix = 0;

		while (uniqueServletNames.contains(name)) {
			name = base = base + suffix++;
		}

		uniqueServletNames.add(name);
		return name;
	}
	

}
