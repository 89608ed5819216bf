package org.zenlevik.integration.java.model.providers.type;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.jdt.core.WorkingCopyOwner;
import org.eclipse.jdt.core.search.IJavaSearchConstants;
import org.eclipse.jdt.core.search.IJavaSearchScope;
import org.eclipse.jdt.core.search.SearchEngine;
import org.eclipse.jdt.core.search.SearchPattern;
import org.eclipse.jdt.core.search.TypeNameMatch;
import org.eclipse.jdt.core.search.TypeNameMatchRequestor;

/**
 * Allows accessing the data types available
 *
 */
public class DataTypeAdapterProvider extends TypeNameMatchRequestor {

	/** adapted types to hang onto */
	private ArrayList<DataTypeAdapter> types;
	private String projectName;
	/**
	 * Fully qualified name that every accepted match must equal; set by getDataTypeAdapter, null
	 * (any match) for getTypes.
	 */
	private String className;

	public DataTypeAdapterProvider(String projectName) {
		super();
		types = new ArrayList<DataTypeAdapter>();
		this.projectName = projectName;
	}

	/**
	 * Searches by the simple name after the last dot, e.g. "a.b.Order" searches "Order", then
	 * keeps only exact fully qualified matches.
	 */
	public DataTypeAdapter getDataTypeAdapter(String className) {
		this.className = className;
		types.clear();
		try {
			loadAdaptedTypes(StringUtils.substringAfterLast(className, "."));
		} catch (OperationCanceledException e) {
			// do nothing
		} catch (Exception e) {
			// do nothing
		}
		// Search errors and cancellation are swallowed, so failure and no match both return null;
		// the first match wins.
		if (types.size() > 0) {
			return types.get(0);
		}
		return null;
	}

	public Collection<DataTypeAdapter> getTypes(String className) {

		// reset previously found types
		types.clear();
		this.className = null;

		try {
			loadAdaptedTypes(className);
		} catch (OperationCanceledException e) {
			// do nothing
		} catch (Exception e) {
			// do nothing
		}
		return types;
	}

	/**
	 * The filter must be non-null; it is converted to a char array.
	 */
	public void loadAdaptedTypes(String filter) throws OperationCanceledException, CoreException {

		SearchEngine engine = new SearchEngine((WorkingCopyOwner) null);
		IJavaSearchScope workspaceScope = SearchEngine.createWorkspaceScope();

		// search all workspace types whose name matches the filter
		engine.searchAllTypeNames(
				null, SearchPattern.R_EXACT_MATCH, filter.toCharArray(), deriveSearchPatternType(filter), 
				IJavaSearchConstants.TYPE, workspaceScope, this, IJavaSearchConstants.FORCE_IMMEDIATE_SEARCH, null);
	}

	/**
	 * Determines the Java JDT search pattern type for the provided string filter.
	 * @param filter The filter text to test.
	 * @return {@link SearchPattern#R_EXACT_MATCH} if the filter does not contain a wild-card (*),
	 * otherwise, {@link SearchPattern#R_PATTERN_MATCH}
	 */
	public int deriveSearchPatternType(String filter) {
		// Default to R_EXACT_MATCH search filter type if the filter text does NOT contain
		// a wild-card (*).
		return (filter != null && filter.indexOf("*") >= 0) ? SearchPattern.R_PATTERN_MATCH : SearchPattern.R_EXACT_MATCH;
	}

	@Override
	public void acceptTypeNameMatch(TypeNameMatch match) {

		// Called by the search engine once per matching type name.
		if (isValidType(match))
			types.add(new DataTypeAdapter(match.getType(), projectName));
	}

	public boolean isValidType(TypeNameMatch match) {
		return className == null || match.getFullyQualifiedName().equals(className);
	}
}
