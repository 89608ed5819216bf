/*
 * Presents a JDT method as a Zenlevik service operation. The method can be given directly or as a
 * handle string, which is resolved through JavaCore.create; any element that is not a method
 * leaves the adapted element null. The owner display name, set by the operation provider, becomes
 * the prefix of the name. The method's handle identifier is the ID, and the proxy URI is the
 * scheme plus the XML-escaped ID. getAdapter asks the JDT element first and then uses its
 * underlying resource when an IFile is requested.
 */
package org.zenlevik.integration.java.model.providers.operation;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.zenlevik.core.ZenlevikCorePlugin;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.service.zenlevik.impl.ZenlevikServiceOperationImpl;
import org.zenlevik.core.model.variable.Output;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.integration.java.model.AdaptedJavaCoreReference;
import org.zenlevik.integration.java.model.AdaptedJavaElementResource;
import org.zenlevik.integration.java.model.IZenlevikJavaCoreAdapter;
import org.zenlevik.integration.java.model.JavaAdaptationUtils;
import org.zenlevik.integration.java.model.JavaModelIntegrationException;

/**
  * Adapter that wraps an IMethod as a Zenlevik operation.
  *
  */
public class OperationAdapter extends ZenlevikServiceOperationImpl implements IZenlevikJavaCoreAdapter {

	public static final String SCHEME = "javaoperationadapter"; //$NON-NLS-1$

	private IMethod adaptedElement;
	private AdaptedJavaElementResource resource;
	private String ownerDisplayName;

	/**
	 * The handle is unescaped with JavaAdaptationUtils before resolving, which pairs with the
	 * escaped form written by eProxyURI.
	 */
	public OperationAdapter(String javaHandle) throws JavaModelIntegrationException {

		String memento = JavaAdaptationUtils.unescapeJavaMemento(javaHandle);
		setMethod(getMethodForElement(JavaCore.create(memento)));
	}

	public OperationAdapter(IMethod method) throws JavaModelIntegrationException  {

		setMethod(method);
	}	

	public String getOwnerDisplayName() {
		return ownerDisplayName;
	}
	
	public void setOwnerDisplayName(String ownerDisplayName) {
		this.ownerDisplayName = ownerDisplayName;
	}

	private void setMethod(IMethod method) throws JavaModelIntegrationException {

		// set the adapted element
		adaptedElement = method;
	}

	/**
	 * Unlike the string constructor, this does no unescaping, so it expects a raw JDT memento.
	 */
	public void setJavaHandle(String javaHandle) throws JavaModelIntegrationException {

		setMethod(getMethodForElement(JavaCore.create(javaHandle)));
	}
	
	public IJavaElement getAdaptedElement() {
		return adaptedElement;
	}

	public String getSchemeKey() {
		return SCHEME;
	}

	public void setResource(AdaptedJavaElementResource resource) {
		this.resource = resource;
	}
	
	/**
	 * An empty element name only logs a debug message, and the name is still built. With no owner
	 * display name set, string concatenation gives a prefix of the text null.
	 */
	@Override
	public String getName() {
		if (adaptedElement.getElementName() == null ||
			adaptedElement.getElementName().length() <= 0) {
			ZenlevikCorePlugin.getDefault().debug(Messages.OperationAdapter_1 + adaptedElement);
		}
		return getOwnerDisplayName() + "." + adaptedElement.getElementName(); //$NON-NLS-1$
	}

	@Override
	protected String getNamePrefix() {
		// Falls back to the declaring type's simple name when no owner display name is set.
		if (getOwnerDisplayName() != null) {
			return getOwnerDisplayName();
		}
		return adaptedElement.getDeclaringType().getElementName();
	}

	/**
	 * Inputs, outputs and the throws list all come back as null, not as empty lists.
	 */
	public List<VariableDeclaration> getInputs() {
		return null;
	}

	public List<Output> getOutputs() {
		return null;
	}

	public List<org.zenlevik.core.model.service.Exception> getThrowsList() {
		return null;
	}

	public String getDisplayPath() {
		// When no IFile can be found, getAdapter returns null and toString throws; the catch turns
		// that and any other exception into a null path.
		try {
			return this.getAdapter(IFile.class).toString();
		} catch (Exception e) {
			return null;
		}
	}

	public String getId() {
		// the adapted element's handle serves as the ID
		return adaptedElement.getHandleIdentifier();
	}
	
	@Override
	public Resource eResource() {

		// Created once and cached, so a resource passed to setResource beforehand is kept.
		if (resource == null) {
			resource = new AdaptedJavaElementResource(this);
		}
		return resource;
	}
	
	/**
	 * The handle is XML-escaped, as the handle constructor expects it.
	 */
	@Override
	public URI eProxyURI() {
		// For example, a less-than sign in the handle is written as &lt; in the URI.
		return URI.createURI(getSchemeKey() + ":" + StringEscapeUtils.escapeXml(getId()));
	}
	
	@Override
	public ICoreReference getReference() {
		return new AdaptedJavaCoreReference(this);
	}
	
	/**
	 * Only an IMethod passes through; types, fields, other elements and null all give null.
	 */
	public IMethod getMethodForElement(IJavaElement element) {
		if (element == null) {
			return null;
		}
		if (element instanceof IMethod) {
			return (IMethod) element;
		}
		return null;
	}
	
	public Core getCore() {
		return this;
	}

	public AdaptedJavaElementResource getResource() {
		// The cast holds because eResource returns either the stored resource or a new
		// AdaptedJavaElementResource.
		return (AdaptedJavaElementResource) eResource();
	}

	public String getPackage() {
		return adaptedElement.getDeclaringType().getPackageFragment().getElementName();
	}
	
	public String getClassName() {
		return adaptedElement.getDeclaringType().getElementName();
	}

	/**
	 * Checks run in order: no adapted element gives null, then the JDT element's own adapter is
	 * used, and only for IFile the underlying resource is used as a fallback.
	 */
	public Object getAdapter(Class classToAdaptTo) {
		Object o = null;
		
		if (getAdaptedElement() == null) {
			return null;
		}
		
		o = getAdaptedElement().getAdapter(classToAdaptTo);
		if (o != null) {
			return o;
		}
		
		// fall back to the underlying resource of the adapted element
		if (classToAdaptTo.equals(IFile.class)) {
			return getResourceForAdaptedElement();
		}
		
		return null;
	}
	
	private IResource getResourceForAdaptedElement() {
		IResource resource = null;
		
		try {
			// JDT returns null here when the element has no resource of its own, for example when
			// it comes from an archive.
			resource = getAdaptedElement().getUnderlyingResource();
		} catch (JavaModelException jme) {
			// no underlying resource available
		}
		
		return resource;
	}

	public boolean isContainedByProject(Project project) {
		return JavaAdaptationUtils.isContainedByProject(project, getAdaptedElement());
	}
}
