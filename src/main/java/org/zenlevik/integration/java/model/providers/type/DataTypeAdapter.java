package org.zenlevik.integration.java.model.providers.type;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jdt.core.Flags;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.ITypeHierarchy;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.core.model.data.Relationship;
import org.zenlevik.core.model.data.impl.DataTypeImpl;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.registry.ZenlevikType;
import org.zenlevik.integration.java.ZenlevikJavaIntegrationPlugin;
import org.zenlevik.integration.java.model.AdaptedJavaCoreReference;
import org.zenlevik.integration.java.model.AdaptedJavaElementResource;
import org.zenlevik.integration.java.model.IZenlevikJavaCoreAdapter;
import org.zenlevik.integration.java.model.JavaAdaptationUtils;
import org.zenlevik.integration.java.model.JavaModelIntegrationException;
import org.zenlevik.integration.jdt.JDTUtils;
import org.zenlevik.integration.jdt.TypeAdapterHelper;

/**
 * Wraps a Java IType as a Zenlevik data type; fields and relationships come from getter-backed Java
 * fields and are loaded on first access.
 */
public class DataTypeAdapter extends DataTypeImpl implements IZenlevikJavaCoreAdapter {

	/**
	 * Every other constructor chains here first, so typeAdapterHelper exists before it is
	 * configured.
	 */
	public DataTypeAdapter() {
		typeAdapterHelper = new TypeAdapterHelper(this);
	}

	public DataTypeAdapter(String javaHandle) {
		this();
		typeAdapterHelper.setHandle(javaHandle);
	}

	public DataTypeAdapter(String projectName, String className) {
		this();
		typeAdapterHelper.setProjectName(projectName);
		typeAdapterHelper.setClassName(className);
	}

	/**
	 * Records the type by project and fully qualified name, not by the IType itself.
	 */
	public DataTypeAdapter(IType type, String modelProjectName) {
		this();
		typeAdapterHelper.setProjectName(modelProjectName);
		typeAdapterHelper.setClassName(type.getFullyQualifiedName());
	}

	/**
	 * Only this constructor shares a caller's adapter context; the others get their own context
	 * lazily.
	 */
	public DataTypeAdapter(IType type, DataTypeAdapterContext adapterContext) throws JavaModelIntegrationException {
		this();
		this.adapterContext = adapterContext;
		typeAdapterHelper.setAdaptedType(type);
	}

	// resolves the adapted Java type
	private TypeAdapterHelper typeAdapterHelper;

	// adapted elements
	private List<Relationship> adaptedRelationships;
	private List<Field> adaptedFields;

	// the context in which this adapter type was loaded, if any
	private DataTypeAdapterContext adapterContext;

	public static final String SCHEME = "javadatatypeadapter"; //$NON-NLS-1$

	private static final String IS = "is"; //$NON-NLS-1$

	private static final String GET = "get"; //$NON-NLS-1$

	private static final String PATH_SEPARATOR = " - "; //$NON-NLS-1$

	private static final String DOT = "."; //$NON-NLS-1$

	private AdaptedJavaElementResource resource;

	/**
	 * The handle must resolve to a type, which becomes the adapted type.
	 */
	public void setJavaHandle(String javaHandle) throws JavaModelIntegrationException {
		IType type = typeAdapterHelper.getITypeFromJavaElement(JavaCore.create(javaHandle));
		typeAdapterHelper.setAdaptedType(type);
	}

	public IJavaElement getAdaptedElement() {
		return typeAdapterHelper.getAdaptedType();
	}

	public String getSchemeKey() {
		return SCHEME;
	}

	public void setResource(AdaptedJavaElementResource resource) {
		this.resource = resource;
	}

	/**
	 * Created lazily so an adapter built without a context still has one to store into.
	 */
	public DataTypeAdapterContext getAdapterContext() {
		if (adapterContext == null) {
			adapterContext = new DataTypeAdapterContext();
		}
		return adapterContext;
	}

	@Override
	public String getName() {
		return typeAdapterHelper.getClassName();
	}

	@Override
	public List<Field> getFields() {
		// One load fills both lists, so whichever getter runs first loads both.
		if (adaptedFields == null) {
			loadFieldsAndRelationships();
		}
		return adaptedFields;
	}

	@Override
	public List<Relationship> getRelationships() {
		if (adaptedRelationships == null) {
			loadFieldsAndRelationships();
		}
		return adaptedRelationships;
	}

	private void loadFieldsAndRelationships() {

		List<IField> javaFields = null;

		// own lists keep the order in which the Java fields are adapted
		adaptedRelationships = new ArrayList<Relationship>();
		adaptedFields = new ArrayList<Field>();

		IType adaptedType = typeAdapterHelper.getAdaptedType();

		// nothing to load when the Java type can't be resolved
		if (adaptedType == null) {
			return;
		}

		// store this Zenlevik class in the adapter context so that it can be found
		// and used by adapters created by this loading process
		getAdapterContext().store(adaptedType, this);

		try {
			javaFields = loadFields(adaptedType);
			for (IField field : javaFields) {
				createAdapterForField(field);
			}
		} catch (Exception e) {
			ZenlevikJavaIntegrationPlugin.logger().log(e);
		}
	}

	/**
	 * This type's own fields come first, then those of each supertype (superclasses and
	 * interfaces, all levels up) in the hierarchy.
	 */
	public List<IField> loadFields(IType type) throws JavaModelException {

		ArrayList<IField> fields = new ArrayList<IField>();
		ITypeHierarchy hierarchy = null;

		fields.addAll(Arrays.asList(type.getFields()));

		// need to get super types, too, in order to get all fields
		// if hierarchy invalid, just skip and return this type's fields only
		hierarchy = getTypeHierarchy(type);
		IType[] superTypes = hierarchy.getAllSupertypes(type);

		if (superTypes != null) {
			for (int i = 0; i < superTypes.length; i++) {
				fields.addAll(Arrays.asList(superTypes[i].getFields()));
			}
			return fields;
		}
		return fields;
	}

	ITypeHierarchy getTypeHierarchy(IType type) throws JavaModelException {
		return type.newSupertypeHierarchy(new NullProgressMonitor());
	}

	/**
	 * Requires a zero-argument method whose name starts with get or is, and passes the private and
	 * setter checks.
	 */
	public boolean isBeanAttributeReadMethod(IMethod m) throws JavaModelException {
		if (isReadMethod(m) && (!isPrivate(m)) && hasSetter(m)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Tries, in order, for field "active": getActive, getactive, isActive, isactive; null if none
	 * exists.
	 */
	public IMethod findGetterMethod(IField field) {
		IMethod possible = null;
		String name = field.getElementName();
		IType owningType = field.getDeclaringType();
		possible = owningType.getMethod(GET + capitalizeFirstLetter(name), null);
		if (possible.exists() == false) {
			possible = owningType.getMethod(GET + name, null);
		}
		if (possible.exists() == false) {
			possible = owningType.getMethod(IS + capitalizeFirstLetter(name), null);
		}
		if (possible.exists() == false) {
			possible = owningType.getMethod(IS + name, null);
		}
		// Only a field named like isX or getX may serve as its own getter, e.g. field "isOpen"
		// with method isOpen().
		if (possible.exists() == false && fieldNameHasNaturalGetAccessor(name)) {
			possible = owningType.getMethod(name, null);
		}
		if (!possible.exists()) {
			return null;
		}
		return possible;
	}

	/**
	 * 
	 * @param name field name to test
	 * @return true if the field name has the form isFieldName or getFieldName
	 */
	boolean fieldNameHasNaturalGetAccessor(String name) {
		// Case-insensitive prefix test, so a name such as "Getaway" also matches.
		return name != null && (name.toLowerCase().startsWith(IS) || name.toLowerCase().startsWith(GET));
	}
	
	/**
	 * Expects a non-empty string; "name" gives "Name", while "" throws
	 * StringIndexOutOfBoundsException.
	 */
	public String capitalizeFirstLetter(String s) {
		StringBuilder buf = new StringBuilder();
		buf.append(s.substring(0,1).toUpperCase());
		buf.append(s.substring(1));
		return buf.toString();
	}
	
	/**
	 * Fields without a qualifying getter are ignored; JDTUtils.isValidField decides between field
	 * and relationship.
	 */
	protected void createAdapterForField(IField field) throws JavaModelException {
		
		IMethod getterMethod = null;
		
		getterMethod = findGetterMethod(field);
		if (getterMethod == null)
			return;
		
		if (!isBeanAttributeReadMethod(getterMethod))
			return;
		
		// test if the field should be a field within Zenlevik,
		// or it is linked to another datatype
		if (JDTUtils.isValidField(field)) {
			createFieldAdapter(field);
		} else {
			createRelationshipAdapter(field);
		}
	}

	public void createFieldAdapter(IField field) {
		FieldAdapter adapter = new FieldAdapter(field);
		adaptedFields.add(adapter);
	}

	public void createRelationshipAdapter(IField field) {
		// Shares this adapter's context, so a relationship back to an already adapted type can
		// find that adapter.
		RelationshipAdapter adapter = new RelationshipAdapter(field, getAdapterContext());
		adaptedRelationships.add(adapter);
	}
	
	// Package-visible checks so that extending classes can override them.
	boolean hasSetter(IMethod m) {
		return true;
	};
	/**
	 * Case-insensitive, so any zero-parameter method whose lowercased name starts with get or is
	 * counts, e.g. getName, isValid.
	 */
	boolean isReadMethod(IMethod m) throws JavaModelException {
		if (m.getNumberOfParameters() > 0)
			return false;
		if (!m.getElementName().toLowerCase().startsWith(GET)) {
			if (!m.getElementName().toLowerCase().startsWith(IS)) {
				return false;
			}
		}
		return true;
	}
	boolean isPrivate(IMethod m) throws JavaModelException {
		if (Flags.isPrivate(m.getFlags())) {
			return true;
		}		
		return false;
	}
	
	@Override
	public Field getField(String fieldName) {
		
		if (fieldName == null || getFields() == null) {
			return null;
		}
		// Iterating triggers the lazy load; the first field with a matching name wins.
		for(Field f : getFields()) {
			if (fieldName.equals(f.getName()))
				return f;
		}
		return null;
	}
	
	@Override
	public Relationship getRelationship(String relationshipName) {
		
		if (relationshipName == null || getRelationships() == null) {
			return null;
		}
		for(Relationship r : getRelationships()) {
			if (relationshipName.equals(r.getName())) {
				return r;
			}
		}
		return null;
	}

	public String getDisplayPath() {

		StringBuilder path = null;

		// broken adapters only!
		if (getAdaptedElement() == null) {
			return null;
		}

		// Format: package, a dot, the class name, " - ", then the element's workspace path.
		path = new StringBuilder();
		path.append(this.getPackage());
		path.append(DOT + this.getClassName());
		path.append(PATH_SEPARATOR);
		path.append(getAdaptedElement().getPath().toString());

		return path.toString();
	}

	public String getId() {

		return typeAdapterHelper.getId();
	}

	@Override
	public Resource eResource() {

		// use the parent's resource if there is one
		Resource resource = super.eResource();

		// Without a parent resource, the one given to setResource is used; if none was given,
		// every call builds a new resource.
		if (resource == null) {
			resource = this.resource != null ? this.resource : new AdaptedJavaElementResource(this);
		}

		return resource;
	}

	/**
	 * Returns the proxy URI for this object which is calculated from the scheme key
	 * followed by a colon followed by the object's ID.  If the scheme key is
	 * mydatatype and the ID is 123, the proxy URI will be mydatatype:123.
	 *
	 * This lets relationships of adapted types resolve back to the adapter.
	 */
	@Override
	public URI eProxyURI() {
		return URI.createURI(getSchemeKey() + ":" + getId());
	}

	@Override
	public ICoreReference getReference() {
		return new AdaptedJavaCoreReference(this);
	}

	public IType getIType() {
		return typeAdapterHelper.getAdaptedType();
	}
	
	/**
	 * Null for null input or for any element that is neither of the handled kinds.
	 */
	public IType getITypeForElement(IJavaElement element) {
		if (element == null) {
			return null;
		}
		if (element instanceof IType) {
			return (IType) element;
		}
		// this is the compilation unit; cast to compilation unit and get further
		if (element instanceof ICompilationUnit) {
			return ((ICompilationUnit)element).findPrimaryType();
		}
		return null;
	}

	public Core getCore() {
		return this;
	}

	public AdaptedJavaElementResource getResource() {
		// The cast assumes any parent resource is an AdaptedJavaElementResource; any other kind
		// throws ClassCastException.
		return (AdaptedJavaElementResource) this.eResource();
	}
	
	public String getPackage() {
		return typeAdapterHelper.getPackageName();
	}

	public String getClassName() {
		return typeAdapterHelper.getClassName();
	}

	/**
	 * Tries the type element's own adapter first; only a request for IFile falls back to the
	 * underlying resource.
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
			resource = getAdaptedElement().getUnderlyingResource();
		} catch (JavaModelException jme) {
			// Lookup failures are logged and the method returns null.
			ZenlevikJavaIntegrationPlugin.logger().log(jme);
		}

		return resource;
	}

	public boolean isContainedByProject(Project project) {
		return JavaAdaptationUtils.isContainedByProject(project, getAdaptedElement());
	}

	public ZenlevikType getZenlevikType() {
		return CommonZenlevikTypes.DATATYPE;
	}
}
