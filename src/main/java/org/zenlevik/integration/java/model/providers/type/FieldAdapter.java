/*
 * Presents a Java field from the JDT model as a Zenlevik Field. FieldAdapterHelper holds the
 * IField or its handle and answers for the name, id and display path. The data type is worked out
 * once from the field and then cached. The proxy URI and the reference are built from this class's
 * scheme key and the helper's id. When no EMF resource contains the object, eResource falls back
 * to a resource given through setResource or to a fresh AdaptedJavaElementResource, and
 * getResource casts that result.
 */
package org.zenlevik.integration.java.model.providers.type;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.IJavaElement;
import org.zenlevik.core.model.IReference;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.core.model.data.impl.FieldImpl;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.registry.ZenlevikType;
import org.zenlevik.core.model.type.PrimitiveDataType;
import org.zenlevik.core.model.type.impl.PrimitiveDataTypeImpl;
import org.zenlevik.integration.java.model.AdaptedJavaElementReference;
import org.zenlevik.integration.java.model.AdaptedJavaElementResource;
import org.zenlevik.integration.java.model.IZenlevikJavaElementAdapter;
import org.zenlevik.integration.java.model.JavaAdaptationUtils;
import org.zenlevik.integration.jdt.FieldAdapterHelper;
import org.zenlevik.integration.jdt.JDTUtils;

/**
 * Zenlevik {@link Field} implementation which supports the adaption of 
 * {@link IField} (via project specified model)
 * 
 *
 */
public class FieldAdapter extends FieldImpl implements IZenlevikJavaElementAdapter, Field {
	
	public static final String SCHEME = "javafieldadapter";
	private FieldAdapterHelper fieldAdapterHelper;
	private AdaptedJavaElementResource resource;
	private PrimitiveDataType dataType;
	
	/**
	 * Every other constructor goes through this one, so the helper exists before a handle or field
	 * is handed to it.
	 */
	public FieldAdapter(){
		super();
		fieldAdapterHelper = new FieldAdapterHelper(this);
	}
	
	public FieldAdapter(String javaHandle){
		this();
		fieldAdapterHelper.setHandle(javaHandle);
	}
	
	public FieldAdapter(IJavaElement element){
		this();
		// The element is cast to IField, so any other kind of IJavaElement fails here with a
		// ClassCastException.
		fieldAdapterHelper.setAdaptedField((IField)element);
	}
	
	public void setJavaHandle(String javaHandle){
		fieldAdapterHelper.setHandle(javaHandle);
	}
	
	@Override
	public IReference getReference() {
		return new AdaptedJavaElementReference(this);
	}

	public IJavaElement getAdaptedElement() {
		return fieldAdapterHelper.getAdaptedField();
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
	
	@Override
	public PrimitiveDataType getDataType(){
		// The first result is kept, so a handle set later through setJavaHandle does not change a
		// type that was already returned.
		if(dataType == null){
			dataType = getZenlevikDataTypeForIField(fieldAdapterHelper.getAdaptedField());
		}
		return dataType;
	}
	
	/**
	 * Wraps the primitive type that JDTUtils reports for the field in a new PrimitiveDataTypeImpl;
	 * unlike getDataType, this builds a new instance on every call.
	 */
	public PrimitiveDataType getZenlevikDataTypeForIField(IField field){
		PrimitiveDataTypeImpl dataType = new PrimitiveDataTypeImpl();
		dataType.setType(JDTUtils.getPrimitiveTypeForField(field));
		return dataType;
	}
	
	public String getDisplayPath(){
		return fieldAdapterHelper.getDisplayPath();
	}
	
	public String getId(){
		return fieldAdapterHelper.getId();
	}
	
	public URI eProxyURI(){
		// For an id abc this gives the URI javafieldadapter:abc.
		return URI.createURI(getSchemeKey() + ":" + getId());
	}
	
	public Resource eResource(){
		Resource resource = super.eResource();
		if(resource == null){ //If we're not managed by a project, see if the java model tells us about our resource
			// The one given to setResource is used; without it a new resource is built on each
			// call while unmanaged, so two calls never return the same instance.
			resource = this.resource != null ? this.resource : new AdaptedJavaElementResource(this);
		}
		return resource;
	}

	public boolean isContainedByProject(Project project) {
		return JavaAdaptationUtils.isContainedByProject(project, getAdaptedElement());
	}

	public ZenlevikType getZenlevikType() {
		return CommonZenlevikTypes.FIELD;
	}
	
}
