/*
 * Presents an adapted Java core element as an ICoreReference, so code that works on references can
 * reach it. The reference holds one adapter, which is itself the Core it stands for: both
 * dereference methods return it, and name, id, type and display path are read from it. Its URI
 * comes from the adapter's resource and is the sole basis of equals and hashCode. Most navigation
 * and restructuring methods throw UnsupportedOperationException; a lookup of the enclosing project
 * is the one parent query that works.
 */
package org.zenlevik.integration.java.model;

import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaModelException;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.IReference;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.persistence.ReferenceAdapterUtils;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.registry.ZenlevikType;
import org.zenlevik.core.util.ICoreVisitor;
import org.zenlevik.integration.java.ZenlevikJavaIntegrationPlugin;

public class AdaptedJavaCoreReference implements ICoreReference {

	private static final long serialVersionUID = 1L;
	/**
	 * The adapted element; no method reassigns it, and it is both the dereferenced Core and the
	 * source of the delegated values.
	 */
	private IZenlevikJavaCoreAdapter adapter;

	/**
	 * Creates a core reference from the given adapted Java core element.
	 * 
	 * @param adapter
	 */
	public AdaptedJavaCoreReference( IZenlevikJavaCoreAdapter adapter ) {
		this.adapter = adapter;
	}
	
	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.ICoreReference#dereference()
	 */
	public Core dereference() throws PersistenceException {
		// Returns the held adapter directly with nothing loaded; the overload below likewise
		// ignores its resource set.
		return adapter;
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.ICoreReference#dereference(org.eclipse.emf.ecore.resource.ResourceSet)
	 */
	public Core dereference(ResourceSet resourceSet) throws PersistenceException {
		return adapter;
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.IReference#getName()
	 */
	public String getName() {
		return adapter.getName();
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.IReference#getContainingCore()
	 */
	public ICoreReference getContainingCore() {
		// The adapter is itself a Core, so this reference is its own containing core.
		return this;
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.IReference#getDisplayPath()
	 */
	public String getDisplayPath() {
		return adapter.getDisplayPath();
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.IReference#getId()
	 */
	public String getId() {
		return adapter.getId();
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.IReference#getType()
	 */
	public ZenlevikType getType() {
		return adapter.getZenlevikType();
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.IReference#getURI()
	 */
	public URI getURI() {
		// Goes through the adapter's AdaptedJavaElementResource, whose URI is the adapter's proxy
		// URI and which ignores setURI, so equals and hashCode see a stable value.
		return adapter.getResource().getURI();
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.IReference#isAncestor(org.zenlevik.core.model.IReference)
	 */
	public boolean isAncestor(IReference descendant) {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.IReference#isContainer()
	 */
	public boolean isContainer() {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.IReference#reIdentify(java.lang.String)
	 */
	public IReference reIdentify(String newId) {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.IReference#reParent(org.zenlevik.core.model.IReference, org.zenlevik.core.model.IReference)
	 */
	public IReference reParent(IReference currentParent, IReference newParent) {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.IReference#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class classToAdaptTo) {
		// A null class or a null adapter gives null instead of delegating; otherwise the adapter's
		// IAdaptable answer is returned as is.
		if ( classToAdaptTo == null || adapter == null ) return null;
		return adapter.getAdapter( classToAdaptTo );
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.ICoreReference#compareTo(org.zenlevik.core.model.ICoreReference)
	 */
	public int compareTo(ICoreReference other) {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.ICoreReference#getParent()
	 */
	public ICoreReference getParent() {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.ICoreReference#getParent(boolean)
	 */
	public ICoreReference getParent(boolean skipFolders) {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.ICoreReference#getChildren(boolean, org.zenlevik.core.model.registry.ZenlevikType[])
	 */
	public Set<ICoreReference> getChildren(boolean recurse,
			ZenlevikType... types) {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.ICoreReference#getParentOfType(org.zenlevik.core.model.registry.ZenlevikType[])
	 */
	public ICoreReference getParentOfType(ZenlevikType... types) {
		// Only a lookup for exactly one type, PROJECT, is supported. It resolves the Java project
		// above the adapted element and keys its workspace resource. A JavaModelException is
		// logged and falls through to UnsupportedOperationException.
		if ( types.length == 1 &&
				CommonZenlevikTypes.PROJECT.equals( types[0] ) ) {
			// Walks up the Java element tree; getAncestor with JAVA_PROJECT yields an element of
			// that kind, which the cast relies on.
			IJavaProject project = (IJavaProject) adapter.getAdaptedElement().getAncestor( IJavaElement.JAVA_PROJECT );
			try {
				// The key is built from the project's workspace resource, so callers get the
				// project rather than the Java element.
				return ReferenceAdapterUtils.getKey( project.getCorrespondingResource());
			} catch (JavaModelException e) {
				ZenlevikJavaIntegrationPlugin.logger().log(e);
			}
		}
		// Reached for any other type list, such as an empty array or PROJECT together with a
		// second type, and after a logged JavaModelException.
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.ICoreReference#canContain(org.zenlevik.core.model.registry.ZenlevikType)
	 */
	public boolean canContain(ZenlevikType type) {
		// adapted elements are read-only
		return false;
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.ICoreReference#resourceExists()
	 */
	public boolean resourceExists() {
		// Asks the adapter for an IFile through getAdapter and reports whether it exists; no IFile
		// adapter means false.
		IResource resource = (IResource) getAdapter( IFile.class);
		return resource != null ? resource.exists(): false;
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.ICoreReference#isProject()
	 */
	public boolean isProject() {
		// Fixed false, as is isFolder: the reference never counts as a project or folder, even
		// though getParentOfType can return the project.
		return false;
	}

	public boolean isFolder() {
		return false;
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.ICoreReference#getIndexedParent()
	 */
	public ICoreReference getIndexedParent() {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.ICoreReference#getProject()
	 */
	public ICoreReference getProject() {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.ICoreReference#getService()
	 */
	public ICoreReference getService() {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.ICoreReference#getIProject()
	 */
	public IProject getIProject() {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.ICoreReference#getResource()
	 */
	public IResource getResource() {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.core.model.ICoreReference#visitParents(org.zenlevik.core.util.ICoreVisitor)
	 */
	public void visitParents(ICoreVisitor visitor) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public boolean equals(Object o) {
		// Only another AdaptedJavaCoreReference can be equal, so an AdaptedJavaElementReference
		// with the same URI is not.
		if ( o == null || !(o instanceof AdaptedJavaCoreReference)) return false;
		AdaptedJavaCoreReference that = (AdaptedJavaCoreReference) o;
		return this.getURI().equals(that.getURI());
	}

	@Override
	public int hashCode() {
		// Uses the same URI as equals, so equal references give equal hash codes.
		return getURI().hashCode();
	}

	public boolean isAdaptedType() {
		return true;
	}
}
