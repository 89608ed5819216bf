/*
 * Finds Java types whose names match a filter string and adapts each one into a Zenlevik type.
 * getTypes resets the per-call state and then runs a JDT type-name search with this object as the
 * requestor, so the engine calls acceptTypeNameMatch once for each hit while the search runs. Each
 * hit is checked, de-duplicated by fully qualified name, and stored as the complex data type of a
 * DataTypeAdapter. The maps, search scope and context are instance state reused across calls, so
 * one instance serves one search at a time.
 */
package org.zenlevik.integration.java.model.providers.type;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.WorkingCopyOwner;
import org.eclipse.jdt.core.search.IJavaSearchConstants;
import org.eclipse.jdt.core.search.IJavaSearchScope;
import org.eclipse.jdt.core.search.SearchEngine;
import org.eclipse.jdt.core.search.SearchPattern;
import org.eclipse.jdt.core.search.TypeNameMatch;
import org.eclipse.jdt.core.search.TypeNameMatchRequestor;
import org.zenlevik.integration.java.generation.util.GenerationSpecificationUtils;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.context.IModelAndJavaContext;
import org.zenlevik.core.model.provider.type.ZenlevikTypeProvider;
import org.zenlevik.core.model.type.IType;
import org.zenlevik.core.model.util.ModelUtils;
import org.zenlevik.integration.java.model.JavaModelIntegrationException;

/**
 * {@link ZenlevikTypeProvider} which adapts Java types via {@link DataTypeAdapter}.
 * 
 * It executes searches from the search scoped applied to the adapter context
 * 
 *
 */
public class JavaDataTypeProvider extends TypeNameMatchRequestor implements ZenlevikTypeProvider {
	
	private Map<String, TypeNameMatch> matches = new HashMap<String, TypeNameMatch>(); //used to eliminate duplicates by name
	/**
	 * Keyed by fully qualified name in the order types were first accepted; putting an existing
	 * key again keeps its place but swaps in the newer type.
	 */
	private Map<String, IType> typesMap = new LinkedHashMap<String, IType>();
	private IJavaSearchScope searchScope;
	private IModelAndJavaContext context;
	
	public Collection<IType> getTypes(IModelAndJavaContext context, String filter, IProgressMonitor progressMonitor) throws JavaModelIntegrationException {
		this.context = context;
		// The collection returned below is a view of this map, so clearing it here also empties
		// what an earlier call returned.
		typesMap.clear();
		matches.clear();
		searchScope = null;
		
		try {
			loadAdaptedTypes(context, filter, progressMonitor);
		} catch (OperationCanceledException e) {
			// A cancelled search still returns the types accepted before the cancellation.
			return typesMap.values();
		}catch(Exception e){
			throw new JavaModelIntegrationException(e);
		}
		
		return typesMap.values();
	}
	public void loadAdaptedTypes(IModelAndJavaContext context, String filter, IProgressMonitor progressMonitor) throws OperationCanceledException, CoreException{
		SearchEngine engine = new SearchEngine((WorkingCopyOwner)null);
		String packageSegment = null;
		String typeSegment = null;
		// The filter * runs no search and gives an empty result.
		if(filter.equals("*")){ //reserved filter for now...
			return;
		}
		
		// For com.acme.Foo the package part is com*.acme and the type part is Foo; a filter with
		// no dot has no package part, so the search is not narrowed by package.
		packageSegment = derivePackageSegment(filter);
		typeSegment = deriveTypeSegment(filter);
		engine.searchAllTypeNames(packageSegment == null ? null : packageSegment.toCharArray(),
				derivePackageMatchRule(packageSegment),  
				typeSegment.toCharArray(), 
				deriveTypeMatchRule(typeSegment),
				IJavaSearchConstants.TYPE, 
				getSearchScope(context), 
				this, 
				IJavaSearchConstants.WAIT_UNTIL_READY_TO_SEARCH, 
				progressMonitor);
	}
	
	public IJavaSearchScope getSearchScope(IModelAndJavaContext context){
		if(searchScope == null){
			// Cached until the next getTypes call, which may come with a different context.
			searchScope = GenerationSpecificationUtils.getSearchScope(context.getZenlevikElement());
		}
		return searchScope;
	}
	
	public String derivePackageSegment(String filter){
		String packageSegment = null;
		if(filter != null && filter.indexOf(".") >= 0){
			packageSegment = filter.substring(0, filter.lastIndexOf('.'));
			packageSegment = packageSegment.replace(".", "*.");
			return packageSegment;
		}
		return null;
	}
	
	public String deriveTypeSegment(String filter){
		if(filter != null && filter.indexOf(".") >= 0){
			return filter.substring(filter.lastIndexOf('.') + 1);
		}
		return filter;
	}
	
	public int deriveTypeMatchRule(String filter){
		// A type part such as Foo matches every type name starting with Foo, while Fo*o is treated
		// as a wildcard pattern.
		return filter != null && filter.indexOf("*") >= 0 ? SearchPattern.R_PATTERN_MATCH : SearchPattern.R_PREFIX_MATCH; 
	}
	
	public int derivePackageMatchRule(String filter){
		// Every dot in the package part brings in a star, so only a one-segment package such as
		// com is matched exactly.
		return filter != null && filter.indexOf("*") >= 0 ? SearchPattern.R_PATTERN_MATCH : SearchPattern.R_EXACT_MATCH; 
	}
	/**
	 * Will adapt and add each valid, non-duplicate types to the resulting types
	 * map {@link #getTypes}
	 */
	@Override
	public void acceptTypeNameMatch(TypeNameMatch match) {
		if(isValidType(match) && !isDuplicateMatch(match)){
			// An existing entry is replaced here only when isDuplicateMatch let a local duplicate
			// through. The project name taken from the context's Zenlevik element is passed to
			// each new adapter.
			typesMap.put(match.getFullyQualifiedName(), 
					new DataTypeAdapter(match.getType(), ModelUtils.getProject(context.getZenlevikElement()).getName()).getComplexDataType());
		}
	}
	
	private boolean isDuplicateMatch(TypeNameMatch match){
		String fullyQualifiedName = match.getFullyQualifiedName();
		TypeNameMatch existingMatch = matches.get(fullyQualifiedName);
		if(existingMatch != null){
			// On a duplicate name, the newer match is kept only if it comes from the Java project
			// named like the Zenlevik project; otherwise it is dropped.
			match = getLocalMatchIfPossible(existingMatch, match);
			if(match == null){
				return true;
			}else{
				matches.put(fullyQualifiedName, match);
			}
		}else{ //no existing match
			matches.put(fullyQualifiedName, match);
		}
		return false;
	}
	
	private TypeNameMatch getLocalMatchIfPossible(TypeNameMatch original, TypeNameMatch duplicateMatch) {
		Project project = ModelUtils.getProject(this.context.getZenlevikElement());
		
		if(project != null){
			// Only the newer match's Java project is compared with the Zenlevik project name.
			IJavaProject javaProject = (IJavaProject)duplicateMatch.getType().getAncestor(IJavaElement.JAVA_PROJECT);
			if(project.getName().equals(javaProject.getElementName())){
				return duplicateMatch;
			}
		}
		return null;
	}

	public boolean isValidType(TypeNameMatch match){
		if(match == null){
			return false;
		}
		try{ //Java likes to returns Anonymous classes from it's searches if they were inline
			if(match.getType().isAnonymous()){
				return false;
			}
			// A type with a null or empty simple name is rejected, and any JavaModelException
			// raised while querying the model also counts as invalid.
			if(match.getType().getElementName() == null || !(match.getType().getElementName().length() > 0)){
				return false;
			}
		}catch(JavaModelException e){
			return false;
		}
		return true;
	}
}
