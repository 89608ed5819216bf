package org.zenlevik.integration.java.webapp;

import java.util.List;

/**
 * Provides an abstract implementation of {@link IWebXmlProvider} which can be subclassed to make
 * things easier for implementers.
 */
public abstract class AbstractWebXmlProvider implements IWebXmlProvider, Comparable<IWebXmlProvider> {
	/**
	 * Providers that never call setPriority sort at 0. WebXmlProviderRegistry sets it from the
	 * "priority" attribute, and missing or non-numeric values also give 0.
	 */
	private int priority = 0;
	
	/**
	 * Default implementation returns <code>null</code>.
	 * 
	 * @see IWebXmlProvider#getContextParameters(IWebXmlContext, String)
	 */
	public List<IParameter> getContextParameters(IWebXmlContext context, String contextTypes) {
		// Returning null means this provider adds nothing. The registry skips null results, so
		// subclasses override only what they contribute.
		return null;
	}
	
	/**
	 * Default implementation returns <code>null</code>.
	 * 
	 * @see IWebXmlProvider#getServletDefinitions(IWebXmlContext context)
	 */
	public List<IServletDefinition> getServletDefinitions(IWebXmlContext context) {
		return null;
	}
	
	/**
	 * Default implementation returns <code>null</code>.
	 * 
	 * @see IWebXmlProvider#getServletMappings(IWebXmlContext context)
	 */
	public List<IServletMapping> getServletMappings(IWebXmlContext context) {
		return null;
	}
	
	/**
	 * Default implementation returns <code>null</code>.
	 * 
	 * @see IWebXmlProvider#getFilterDefinitions(IWebXmlContext context)
	 */
	public List<IServletDefinition> getFilterDefinitions(IWebXmlContext context) {
		return null;
	}
	
	/**
	 * Default implementation returns <code>null</code>.
	 * 
	 * @see IWebXmlProvider#getFilterMappings(IWebXmlContext context)
	 */
	public List<IServletMapping> getFilterMappings(IWebXmlContext context) {
		return null;
	}
	
	/**
	 * Default implementation returns <code>null</code>.
	 * 
	 * @see IWebXmlProvider#getServletListeners(IWebXmlContext context)
	 */
	public List<IServletListener> getServletListeners(IWebXmlContext context) {
		return null;
	}

	/**
	 * @see IWebXmlProvider#getPriority()
	 */
	public int getPriority() {
		return priority;
	}
	
	/**
	 * @see IWebXmlProvider#setPriority(int)
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * Compares priorities first, then the fully qualified name of the implementing
	 * class.
	 */
	public int compareTo(IWebXmlProvider provider) {
		if (getPriority() > provider.getPriority()) {
			return -1;
		} else if (getPriority() < provider.getPriority()) {
			return 1;
		} else {
			// priorities are identical, compare class names
			return getClass().getName().compareTo(provider.getClass().getName());
		}
	}

}
