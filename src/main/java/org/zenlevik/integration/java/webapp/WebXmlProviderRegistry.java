/*
 * Loads web.xml providers once, when the class is initialized, from the extension point into a
 * sorted set. It then answers each web.xml section by asking every provider in set order and
 * joining their lists. The registry is a single eagerly created instance, so the Eclipse extension
 * registry must be available when the class is first used. A provider that returns null for a
 * section adds nothing to that section.
 */
package org.zenlevik.integration.java.webapp;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class WebXmlProviderRegistry {
	/** Extension point id for web.xml providers */
    public static final String EXTENSION_POINT = "org.zenlevik.integration.java.webXmlProviders";  //$NON-NLS-1$

	/**
	 * Created during class initialization, so load() runs once, on first use of the class, and is
	 * never repeated.
	 */
	private static WebXmlProviderRegistry instance = new WebXmlProviderRegistry();
	/**
	 * A TreeSet orders providers by their own compareTo, so each provider must be Comparable. With
	 * AbstractWebXmlProvider that means higher priority first and class name on ties. A provider
	 * that compares equal to one already present, such as a second instance of the same class with
	 * the same priority, is not added.
	 */
	public Set<IWebXmlProvider> providers = new TreeSet<IWebXmlProvider>();

	private WebXmlProviderRegistry() {
		load();
	}

	public static WebXmlProviderRegistry getInstance() {
		return instance;
	}

	/**
	 * The set stays empty when the extension point is not registered or has no extensions.
	 */
	private void load() {
		IExtensionRegistry registry= Platform.getExtensionRegistry();
		IExtensionPoint extensionPoint= registry.getExtensionPoint(EXTENSION_POINT);
		if (extensionPoint == null) {
			return;
		}
		IExtension[] elements= extensionPoint.getExtensions();
		if (elements == null || elements.length == 0) {
			return;
		}
		for (int i= 0; i < elements.length; i++) {
			IConfigurationElement[] configElements= elements[i].getConfigurationElements();
			loadProviders(configElements);
		}
	}

	/**
	 * Entries with a missing or empty class attribute are skipped. A CoreException while creating
	 * one provider is printed and only that provider is skipped, so the others still load.
	 */
	private void loadProviders(IConfigurationElement[] configElements) {
        for (IConfigurationElement config : configElements) {
            String providerClassName = config.getAttribute("class");  //$NON-NLS-1$
            if (providerClassName != null && providerClassName.length() > 0) {
                try {
                	IWebXmlProvider provider = (IWebXmlProvider) config.createExecutableExtension("class");  //$NON-NLS-1$
                	// Priority must be set before add, because the TreeSet fixes an element's
                	// position at insertion. Changing the priority afterwards would not reorder
                	// the set.
                	provider.setPriority(toInt(config.getAttribute("priority")));
    				providers.add(provider);
                } catch (CoreException e) {
                    e.printStackTrace();
                }
            }
        }
	}

	/**
	 * Any parse failure yields 0. For example "10" gives 10, while "high" or a missing attribute
	 * (null) both give 0.
	 */
	private int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * Returns the registry's own set, so changes made by a caller change what every later
	 * aggregation sees.
	 */
	public Set<IWebXmlProvider> getProviders() {
		return providers;
	}

	/**
	 * Example: provider A with priority 10 and provider B with priority 0. The result is A's
	 * parameters followed by B's. With no providers, or only null answers, the result is an empty
	 * list.
	 */
	public List<IParameter> getContextParameters(IWebXmlContext context, String contextTypes) {
		List<IParameter> contextParameters = new ArrayList<IParameter>();
		for (IWebXmlProvider provider : providers) {
			List<IParameter> contextParameterList = provider.getContextParameters(context, contextTypes);
			if (contextParameterList != null) {
				contextParameters.addAll(contextParameterList);
			}
		}
		return contextParameters;
	}

	/**
	 * Same joining as the other section methods: provider order decides element order, and null
	 * answers are skipped.
	 */
	public List<IServletDefinition> getServletDefinitions(IWebXmlContext context) {
		List<IServletDefinition> servletDefinitions = new ArrayList<IServletDefinition>();
		for (IWebXmlProvider provider : providers) {
			List<IServletDefinition> servletDefinitionList = provider.getServletDefinitions(context);
			if (servletDefinitionList != null) {
				servletDefinitions.addAll(servletDefinitionList);
			}
		}
		return servletDefinitions;
	}

	public List<IServletMapping> getServletMappings(IWebXmlContext context) {
		List<IServletMapping> servletMappings = new ArrayList<IServletMapping>();
		for (IWebXmlProvider provider : providers) {
			List<IServletMapping> servletMappingList = provider.getServletMappings(context);
			if (servletMappingList != null) {
				servletMappings.addAll(servletMappingList);
			}
		}
		return servletMappings;
	}

	public List<IServletDefinition> getFilterDefinitions(IWebXmlContext context) {
		List<IServletDefinition> filterDefinitions = new ArrayList<IServletDefinition>();
		for (IWebXmlProvider provider : providers) {
			List<IServletDefinition> filterDefinitionList = provider.getFilterDefinitions(context);
			if (filterDefinitionList != null) {
				filterDefinitions.addAll(filterDefinitionList);
			}
		}
		return filterDefinitions;
	}

	public List<IServletMapping> getFilterMappings(IWebXmlContext context) {
		List<IServletMapping> filterMappings = new ArrayList<IServletMapping>();
		for (IWebXmlProvider provider : providers) {
			List<IServletMapping> filterMappingList = provider.getFilterMappings(context);
			if (filterMappingList != null) {
				filterMappings.addAll(filterMappingList);
			}
		}
		return filterMappings;
	}

	public List<IServletListener> getServletListeners(IWebXmlContext context) {
		List<IServletListener> servletListeners = new ArrayList<IServletListener>();
		for (IWebXmlProvider provider : providers) {
			List<IServletListener> servletListenerList = provider.getServletListeners(context);
			if (servletListenerList != null) {
				servletListeners.addAll(servletListenerList);
			}
		}
		return servletListeners;
	}
}
