package org.zenlevik.integration.java.model.providers.exception;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaModelStatusConstants;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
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
import org.zenlevik.core.model.context.IModelContext;
import org.zenlevik.core.model.provider.exception.ZenlevikExceptionProvider;
import org.zenlevik.core.model.util.ModelUtils;
import org.zenlevik.integration.java.ZenlevikJavaIntegrationPlugin;
import org.zenlevik.integration.java.model.JavaModelIntegrationException;

/**
 * Acts as its own search requestor and collects results in instance maps. One instance must not
 * run overlapping searches.
 */
public class JavaExceptionProvider extends TypeNameMatchRequestor implements ZenlevikExceptionProvider
{
    /**
     * Keyed by fully qualified name. A later put for the same name replaces the adapter but keeps
     * the first entry's position.
     */
    private Map<String, org.zenlevik.core.model.service.Exception> exceptionsMap = new LinkedHashMap<String, org.zenlevik.core.model.service.Exception>();
    /**
     * Holds the accepted match per name, used only for duplicate checks.
     */
    private Map<String, TypeNameMatch> matches = new HashMap<String, TypeNameMatch>();
    
    private IJavaSearchScope searchScope;
    private IModelAndJavaContext context;
     
    public Collection<org.zenlevik.core.model.service.Exception> getExceptions(IModelAndJavaContext context, String filter, IProgressMonitor progressMonitor) throws JavaModelIntegrationException
    {
    	this.context = context;
    	
        // Both maps and the search scope reset per call. The returned values() is a live view, so
        // the next call empties the previous result.
        exceptionsMap.clear();
        matches.clear();
        searchScope = null;
        
        try {
			loadAdaptedExceptions(context, filter, progressMonitor);
		} catch (Exception e) {
			// Cancellation is swallowed, and whatever was collected before it is returned. Other
			// failures are wrapped.
			if (!(e instanceof OperationCanceledException)) {
				throw new JavaModelIntegrationException(e);
			}
		}
        
        return exceptionsMap.values();
    }

    public void loadAdaptedExceptions(IModelContext context, String filter, IProgressMonitor progressMonitor) throws OperationCanceledException, CoreException
    {   
        SearchEngine engine = new SearchEngine((WorkingCopyOwner) null);
        // Any package, type names camel-case matched against filter (which must not be null), and
        // the call blocks until indexes are ready.
        engine.searchAllTypeNames(null, 
                SearchPattern.R_EXACT_MATCH, 
                filter.toCharArray(), 
                SearchPattern.R_CAMELCASE_MATCH, 
                IJavaSearchConstants.TYPE, 
                getSearchScope(), 
                this, 
                IJavaSearchConstants.WAIT_UNTIL_READY_TO_SEARCH, 
                progressMonitor);       
    }
    
    public IJavaSearchScope getSearchScope()
    {
        // Computed once per getExceptions call, from that call's context.
        if (searchScope == null) {
            searchScope = GenerationSpecificationUtils.getSearchScope(getContext().getZenlevikElement());
        }
        
        return searchScope;
    }

    @Override
    public void acceptTypeNameMatch(TypeNameMatch match)
    {
        if (isValidType(match)) {
        	try {
        		// filter out duplicate entries typically coming from remote jars
        		if (!isDuplicateMatch(match)) {
        			exceptionsMap.put(match.getFullyQualifiedName(), 
        					new ExceptionAdapter(match.getType(), ModelUtils.getIProject(getContext().getZenlevikElement()).getName()));
        		}
        	}
        	catch (JavaModelIntegrationException e) {
        		// the type could not be adapted; skip it
        	}
        }

    }
    
    /**
     * Take a type name match and ensure that 
     * 		a) there is no exception in the list with the same fully qualified name
     * 		b) if there is a match, check to see if the duplicate match is for the build classpath of this project
     * @param match
     * @return
     */
    private boolean isDuplicateMatch(TypeNameMatch match)
    {
    	String fullyQualifiedName = match.getFullyQualifiedName();
    	TypeNameMatch existingMatch = matches.get(fullyQualifiedName);
    	
    	// A repeat name is kept only if it comes from the context's own project. It then replaces
    	// the earlier adapter in exceptionsMap.
    	if (existingMatch != null) {
    		match = getLocalMatchIfPossible(existingMatch, match);
    		if (match == null) {
    			return true;
    		}
    		else {
    			matches.put(fullyQualifiedName, match);
    		}
    	}
    	else {
    		matches.put(fullyQualifiedName, match);
    	}
    	
    	return false;
    }
    
    
    /**
     * If possible return the match that originated from the project that this provider is searching for
     * matches for.
     * @param original
     * @param duplicateMatch
     * @return
     */
    private TypeNameMatch getLocalMatchIfPossible(TypeNameMatch original, TypeNameMatch duplicateMatch)
    {
    	Project project = ModelUtils.getProject(getContext().getZenlevikElement());
    	
    	if (project != null) {
    		IJavaProject javaProject = (IJavaProject) duplicateMatch.getType().getAncestor(IJavaElement.JAVA_PROJECT);
    		// The Zenlevik project and the Java project are matched by name only.
    		if (project.getName().equals(javaProject.getElementName())) {
    			return duplicateMatch;
    		}
    	}  	

    	// The duplicate is not from this project, so it is ignored
    	return null;
    }
    
    public boolean isValidType(TypeNameMatch match)
    {
    	try
    	{
	        // isClass excludes interfaces, enums and annotations. Anonymous classes are skipped
	        // too.
	        if (match != null && match.getType().isClass() && !match.getType().isAnonymous()) {
	            IType[] types = match.getType().newSupertypeHierarchy(new NullProgressMonitor()).getAllSuperclasses(match.getType());
	            for (IType type : types) {
	                // Only simple names are compared, so a superclass named Throwable in any
	                // package qualifies.
	                if (type.getElementName().equals("Throwable")) {
	                    return true;
	                }
	            }
	            
	            // A type is not among its own superclasses, so Throwable itself is tested
	            // separately.
	            if (match.getType().getElementName().equals("Throwable")) {
	                return true;
	            }
	        }
    	}
    	catch (JavaModelException jme)
    	{
    		// Missing elements are dropped silently and other model errors are logged. Both cases
    		// return false.
    		if ( jme.getJavaModelStatus().getCode() != IJavaModelStatusConstants.ELEMENT_DOES_NOT_EXIST ) {
    			ZenlevikJavaIntegrationPlugin.getDefault().logError(jme.getMessage(), jme);
    		}
    	}
        
        return false;
    }

	protected IModelAndJavaContext getContext() {
		return context;
	}
}
