/*
 * Presents a Java field as a Zenlevik relationship whose target is found by resolving the field's
 * declared type in its Java project. FieldAdapterHelper holds the field or its handle and supplies
 * the name, id and display path. Target data types are looked up in a DataTypeAdapterContext, so a
 * type already held there is reused rather than adapted again. Resource fallback, proxy URI and
 * reference work as in FieldAdapter, keyed by this class's scheme.
 */
package org.zenlevik.integration.java.model.providers.type;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.Signature;
import org.zenlevik.core.model.IReference;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.data.Cardinality;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.impl.RelationshipImpl;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.registry.ZenlevikType;
import org.zenlevik.integration.java.ZenlevikJavaIntegrationPlugin;
import org.zenlevik.integration.java.model.AdaptedJavaElementReference;
import org.zenlevik.integration.java.model.AdaptedJavaElementResource;
import org.zenlevik.integration.java.model.IZenlevikJavaElementAdapter;
import org.zenlevik.integration.java.model.JavaAdaptationUtils;
import org.zenlevik.integration.java.model.JavaModelIntegrationException;
import org.zenlevik.integration.jdt.FieldAdapterHelper;
import org.zenlevik.integration.jdt.JDTUtils;

/**
 * Zenlevik relationship adapted from an IField: the target is the field's declared type, and
 * cardinality is MANY only for arrays.
 */
public class RelationshipAdapter extends RelationshipImpl implements
		IZenlevikJavaElementAdapter {

	public static final String SCHEME = "javarelationshipadapter";
	private DataTypeAdapterContext adapterContext;
	private FieldAdapterHelper fieldAdapterHelper;
	private AdaptedJavaElementResource resource;
	private DataType dataType;
	
	public RelationshipAdapter(){
		super();
		fieldAdapterHelper = new FieldAdapterHelper(this);
	}
	
	public RelationshipAdapter(String javaHandle){
		this();
		fieldAdapterHelper.setHandle(javaHandle);
	}
	
	/**
	 * The given context is kept so that target types are looked up in it and it is passed on to
	 * any new DataTypeAdapter.
	 */
	public RelationshipAdapter(IJavaElement element, DataTypeAdapterContext adapterContext){
		this();
		this.adapterContext = adapterContext;
		fieldAdapterHelper.setAdaptedField((IField)element);
	}
	
	public void setJavaHandle(String javaHandle){
		fieldAdapterHelper.setHandle(javaHandle);
	}
	
	@Override
	public IJavaElement getAdaptedElement() {
		return fieldAdapterHelper.getAdaptedField();
	}
	
	@Override
	public IReference getReference() {
		return new AdaptedJavaElementReference(this);
	}

	public DataTypeAdapterContext getAdapterContext() {
		// Created lazily when no context was passed in, as happens with the handle-based
		// constructors.
		if(adapterContext == null){
			adapterContext = new DataTypeAdapterContext();
		}
		return adapterContext;
	}

	public DataType resolveDataTypeForField(IField field) throws JavaModelIntegrationException, JavaModelException{
		IType complexType = getComplexType(field); 
		DataType found = null;
		if(complexType != null){
			// The getAdapterContext call here also sets the field, so adapterContext is not null
			// when it is passed on below.
			if((found = getAdapterContext().get(complexType)) != null){
				return found; 
			}else{
				return new DataTypeAdapter(complexType, adapterContext);
			}
		}
		// A field whose type cannot be resolved to a type in its project gets null.
		return null;
	}
	
	public IType getComplexType(IField field) throws JavaModelException{
		String fullyQualifedName = JDTUtils.getFullyQualifiedTypeName(field);
		// When JDTUtils gives no type name for the field, there is no complex type to look up.
		if(fullyQualifedName == null){
			return null;
		}
		// findType searches only the field's own Java project and returns null when the type is
		// not visible there.
		return field.getJavaProject().findType(fullyQualifedName);
	}
	
	public String getSchemeKey() {
		return SCHEME;
	}

	public AdaptedJavaElementResource getResource() {
		return (AdaptedJavaElementResource)eResource();
	}

	public void setResource(AdaptedJavaElementResource resource) {
		this.resource = resource;
	}

	public String getName(){
		return fieldAdapterHelper.getFieldName();
	}
	
	public URI eProxyURI(){
		return URI.createURI(getSchemeKey() + ":" + getId());
	}
	
	@Override
	public DataType getTargetDataType(){
		if(dataType == null){
			// On failure the error is logged and dataType stays null, so the next call tries
			// again; a null result is not cached either, so it is also retried.
			try {
				dataType = resolveDataTypeForField(fieldAdapterHelper.getAdaptedField());
			} catch (Exception e) {
				ZenlevikJavaIntegrationPlugin.logger().log(e);
			}
		}
		return dataType;
	}
	
	@Override
	public Cardinality getCardinality(){
		if(isCollectionCardinality(fieldAdapterHelper.getAdaptedField())){
			return Cardinality.MANY;
		}
		return Cardinality.ONE;
	}
	
	public static boolean isCollectionCardinality(IField field){
		String signature = null; 
		try {
			// On a model error the failure is logged and the field is treated as single-valued.
			signature = field.getTypeSignature();
		} catch (JavaModelException e) {
			ZenlevikJavaIntegrationPlugin.logger().log(e);
			return false;
		}
		
		// For a field declared String[] names the signature is [QString; and the result is MANY,
		// while a List<String> field has a class signature and gives ONE.
		if(Signature.getTypeSignatureKind(signature) == Signature.ARRAY_TYPE_SIGNATURE){
			return true;
		}
		return false;
	}
	
	public String getDisplayPath(){
		return fieldAdapterHelper.getDisplayPath();
	}
	
	public String getId(){
		return fieldAdapterHelper.getId();
	}
	
	public Resource eResource(){
		Resource resource = super.eResource();
		if(resource == null){ //If we're not managed by a project, see if the java model tells us about our resource
			resource = this.resource != null ? this.resource : new AdaptedJavaElementResource(this);
		}
		return resource;
	}

	@Override
	public boolean isContainedByProject(Project project) {
		return JavaAdaptationUtils.isContainedByProject(project, getAdaptedElement());
	}


	@Override
	public ZenlevikType getZenlevikType() {
		return CommonZenlevikTypes.RELATIONSHIP;
	}
}
