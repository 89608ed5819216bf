package org.zenlevik.integration.java.model.providers.exception;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.registry.ZenlevikType;
import org.zenlevik.core.model.service.impl.ExceptionImpl;
import org.zenlevik.integration.java.ZenlevikJavaIntegrationPlugin;
import org.zenlevik.integration.java.model.AdaptedJavaCoreReference;
import org.zenlevik.integration.java.model.AdaptedJavaElementResource;
import org.zenlevik.integration.java.model.IZenlevikJavaCoreAdapter;
import org.zenlevik.integration.java.model.JavaAdaptationUtils;
import org.zenlevik.integration.java.model.JavaModelIntegrationException;
import org.zenlevik.integration.jdt.TypeAdapterHelper;

/**
 * Exception model element backed by a JDT IType. Type state is held by typeAdapterHelper rather
 * than copied into the EMF fields.
 */
public class ExceptionAdapter extends ExceptionImpl implements IZenlevikJavaCoreAdapter{

	public static final String SCHEME = "javaexceptionadapter";
	
	/**
	 * Support operations common to any adapter that adapts a IType
	 */
	private TypeAdapterHelper typeAdapterHelper;
	
	/**
	 * the resource that holds the ExceptionAdapter
	 */
	private AdaptedJavaElementResource resource;
	
	
	/**
	 * The public constructors chain here, so the helper exists before any setter is called on it.
	 */
	protected ExceptionAdapter() {
		typeAdapterHelper = new TypeAdapterHelper(this);
	}
	
	
	/**
	 * Create an ExceptionAdapter from a Java Handle
	 * @param javaHandle
	 * @throws JavaModelIntegrationException
	 */
	public ExceptionAdapter(String javaHandle) throws JavaModelIntegrationException {
		this();
		typeAdapterHelper.setHandle(javaHandle);
	}
	
	/**
	 * Create an ExceptionAdapter from an IType
	 * @param type
	 * @param modelProjectName the zenlevik project associated with type
	 * @throws JavaModelIntegrationException 
	 */
	public ExceptionAdapter(IType type, String modelProjectName) throws JavaModelIntegrationException
	{
		this();
		typeAdapterHelper.setProjectName(modelProjectName);
		// Only the project name and fully qualified name are kept from the IType. The type is
		// looked up again through the helper when needed.
		typeAdapterHelper.setClassName(type.getFullyQualifiedName());
	}

	/**
	 * Set the adaptedType based on a Java Handle (see JDT JavaCore.create)
	 * 
	 * @param javaHandle
	 * @throws JavaModelIntegrationException 
	 */
	public void setJavaHandle(String javaHandle) throws JavaModelIntegrationException 
	{
		// The handle itself is not stored. It is reduced to the type's fully qualified name.
		IType type = typeAdapterHelper.getITypeFromJavaElement(JavaCore.create(javaHandle));
		typeAdapterHelper.setClassName(type.getFullyQualifiedName());
	}
	
	
	public IJavaElement getAdaptedElement() {
		return typeAdapterHelper.getAdaptedType();
	}

	@Override
	public String getSchemeKey() {
		return SCHEME;
	}

	public void setResource(AdaptedJavaElementResource resource) {
		this.resource = resource;
	}

	
	@Override
	public String getName() {
		return typeAdapterHelper.getClassName();
	}
	
	
	@Override
	public String getFullyQualifiedName() {
		return typeAdapterHelper.getFullyQualifiedClassName();
	}

	@Override
	public String getDisplayPath() {
		return typeAdapterHelper.getDisplayPath();
	}

	
	@Override
	public String getId() {
		return typeAdapterHelper.getId();
	}
	
	@Override
	public Resource eResource() {
		// Outside an EMF resource, the one given to setResource is returned; without it each call
		// builds a new AdaptedJavaElementResource without storing it, so repeated calls give
		// distinct instances.
		Resource resource = super.eResource();
		if (resource==null) {
			resource = this.resource != null ? this.resource : new AdaptedJavaElementResource(this);
		}
		
		return resource;
	}	
	
	
	@Override
	public URI eProxyURI() {
		return URI.createURI(getSchemeKey()+":"+getId());
	}
	
	
	/**
	 * Get a cross-element reference to this exception taken from the Java model
	 * 
	 */
	@Override
	public ICoreReference getReference() {
		return new AdaptedJavaCoreReference(this);
	}
	
	
	@Override
	public IType getIType() {
		return (IType) getAdaptedElement();
	}


	@Override
	public Core getCore() {
		return this;
	}


    @Override
    public AdaptedJavaElementResource getResource() {
        // The cast holds when super.eResource() is null or an AdaptedJavaElementResource. Any
        // other resource type throws ClassCastException.
        return (AdaptedJavaElementResource) eResource();
    }


	@Override
	public String getPackage() {
		return typeAdapterHelper.getPackageName();
	}


	@Override
	public String getClassName() {
		return typeAdapterHelper.getClassName();
	}
    
	/**
	 * The JDT element's own adapter wins. Only an IFile request falls back to the underlying
	 * resource, which may be null.
	 */
	@Override
	public Object getAdapter(Class classToAdaptTo)
	{
	    Object o = null;
	    
	    if (getAdaptedElement() == null) {
	    	return null;
	    }
	    else {
		    o = getAdaptedElement().getAdapter(classToAdaptTo);
	    }
	    
	    if (o != null) {
	    	return o;
	    }
	    else if (classToAdaptTo.equals(IFile.class)) {
	    	return getResourceForAdaptedElement();
	    }
	    else {
	    	return null;
	    }
	}

	
	/**
	 * Get an eclipse IResource for the adapted element
	 * @return
	 */
	private IResource getResourceForAdaptedElement() {
    	IResource resource = null;
    	
		try {
			resource = getAdaptedElement().getUnderlyingResource();
		} catch (JavaModelException jme) {
            // A lookup failure is logged and null is returned instead of propagating.
            ZenlevikJavaIntegrationPlugin.logger().log(jme);
		}
		    	

    	return resource;
	}
	
	/**
	 * Check to see if the element adapted by this ExceptionAdapter
	 * is on the build classpath of the given project.
	 * @param project
	 * @return
	 */
	public boolean isContainedByProject(Project project)
	{
	    // getAdaptedElement() must be non-null here, because the utility dereferences it.
	    return JavaAdaptationUtils.isContainedByProject(project, getAdaptedElement());
	}

	@Override
	public ZenlevikType getZenlevikType() {
		return CommonZenlevikTypes.EXCEPTION;
	}
	
	@Override
	public boolean isLegacyScheme() {
		return typeAdapterHelper.isLegacyScheme();
	}	
	
}
