package org.zenlevik.integration.java.jpql;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.eclipse.core.runtime.Platform;

/**
 * Maintains list of IStatementFactoryProviders and delegates
 * the creation of IStatement objects to these providers.
 */
public class StatementFactoryRegistry
{
	// Constant representing the extension point id
	public static final String EXTENSION_POINT = "org.zenlevik.integration.java.statementFactoryProviders"; //$NON-NLS-1$

	/**
	 * Created eagerly. The constructor reads the extension registry when the class is initialized,
	 * so the platform must be running by the first use.
	 */
	private static StatementFactoryRegistry instance = new StatementFactoryRegistry();
	
	/**
	 * Used to sort based on priority.
	 *
	 */
	public static class StatementFactoryProviderEntryComparator implements Comparator<StatementFactoryProviderEntry>
	{
		public int compare(StatementFactoryProviderEntry o1, StatementFactoryProviderEntry o2)
		{
			// Sorts in descending order of priority, so the highest priority is queried first.
			return o2.getPriority() - o1.getPriority();
		}
	}
	
	/**
	 * Internal class for managing the statement factory providers with a priority.
	 * Higher priorities are used first for creating a statement.
	 *
	 */
	public static class StatementFactoryProviderEntry
	{
		private IStatementFactoryProvider statementFactoryProvider;
		private String priority;
		
		/**
		 * Constructor.
		 * @param statementFactoryProvider
		 * @param priority
		 */
		public StatementFactoryProviderEntry(IStatementFactoryProvider statementFactoryProvider, String priority)
		{
			this.statementFactoryProvider = statementFactoryProvider;
			this.priority = priority;
		}
		
		/**
		 * Get the statement factory provider.
		 * @return
		 */
		public IStatementFactoryProvider getStatementFactoryProvider()
		{
			return statementFactoryProvider;
		}
		
		/**
		 * Gets the priority as an integer.  If the priority cannot be determined
		 * the return 0.
		 * @return
		 */
		public int getPriority()
		{
			try
			{
				// Parsed again on every call, including each sort comparison. A missing or
				// non-numeric priority counts as 0.
				return new Integer(priority);
			}
			catch (NumberFormatException e)
			{
				return 0;
			}
		}
	}
	
	public static StatementFactoryRegistry getInstance()
	{
		return instance;
	}
	
	// Statement factory provider entries
	private List<StatementFactoryProviderEntry> statementFactoryProviders = new ArrayList<StatementFactoryProviderEntry>();
	
	/**
	 * Constructor.
	 */
	private StatementFactoryRegistry()
	{
		// Providers are loaded during construction, so getInstance returns a populated registry.
		load();
	}

	/**
	 * Loads the statement factory providers from the extension point.
	 */
	public void load()
	{
		// Appends to the existing list without clearing it, so each call adds the extension
		// providers again.
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint extensionPoint = registry.getExtensionPoint(EXTENSION_POINT);
		if(extensionPoint != null)
		{
			IExtension[] extensions = extensionPoint.getExtensions();
			if(extensions != null && extensions.length > 0)
			{
				for(IExtension extension : extensions)
				{
					IConfigurationElement[] configurationElements = extension.getConfigurationElements();
					for(IConfigurationElement configurationElement : configurationElements)
					{
						// A provider that fails to load is printed and skipped. The remaining ones
						// still load.
						try
						{
							statementFactoryProviders.add(
									new StatementFactoryProviderEntry(
											(IStatementFactoryProvider)configurationElement.createExecutableExtension("class"), //$NON-NLS-1$
											configurationElement.getAttribute("priority") //$NON-NLS-1$
									));
						}
						catch (InvalidRegistryObjectException e)
						{
							e.printStackTrace();
						}
						catch (CoreException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
		}
		
		// Collections.sort is stable, so providers with equal priority keep their registration
		// order.
		Collections.sort(statementFactoryProviders, new StatementFactoryProviderEntryComparator());
	}
	
	/**
	 * Add a statement factory provider.
	 * @param statementFactoryProvider
	 * @param priority
	 */
	public void addStatementFactoryProvider(IStatementFactoryProvider statementFactoryProvider, String priority)
	{
		statementFactoryProviders.add(new StatementFactoryProviderEntry(statementFactoryProvider, priority));
		// Re-sorting after each add keeps getStatementFactory querying in priority order.
		Collections.sort(statementFactoryProviders, new StatementFactoryProviderEntryComparator());
	}
	
	/**
	 * Get the statement factory based on JPQL context.
	 * @param context
	 * @return
	 */
	public IStatementFactory getStatementFactory(IStatementContext context)
	{
		IStatementFactory statementFactory = null;
		// The first provider returning a non-null factory wins. The result is null if the list is
		// empty or every provider declines.
		for(StatementFactoryProviderEntry entry : statementFactoryProviders)
		{
			statementFactory = entry.getStatementFactoryProvider().getStatementFactory(context);
			if(statementFactory != null)
			{
				break;
			}
		}
		return statementFactory;		
	}

	/**
	 * Delegate the creation of the Statement object based on a context.
	 * The providers are queried for a statement factory in priority order.  The first
	 * provider returning a factory ends the search.  
	 * @param context
	 * @return
	 */
	public IStatement createStatement(IStatementContext context)
	{
		IStatement statement = null;
		IStatementFactory statementFactory = getStatementFactory(context);
		// With no factory the statement is null, so callers must handle null.
		if(statementFactory != null)
		{
			statement = statementFactory.createStatement(context);
		}
		return statement;
	}
}
