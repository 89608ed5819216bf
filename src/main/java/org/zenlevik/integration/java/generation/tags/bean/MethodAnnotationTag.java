/*
 * Emits at most one Spring web annotation before a generated method whose model element is an
 * Operation. OperationUtils is asked for a RequestMapping, then a ModelAttribute, then an
 * InitBinder, and the first one found is written and its import requested. A single space follows
 * any emitted annotation. Each annotation type has its own buildAttributes overload that builds
 * the attribute stack passed to writeAnnotation.
 */
package org.zenlevik.integration.java.generation.tags.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.service.Operation;
import org.zenlevik.core.model.web.ActionMapping;
import org.zenlevik.core.model.web.InitBinder;
import org.zenlevik.core.model.web.ModelAttribute;
import org.zenlevik.integration.java.generation.OperationUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public class MethodAnnotationTag extends ContributingAnnotationTag {

	// Annotations
	public static final String REQUESTMAPPING = "RequestMapping";
	public static final String MODELATTRIBUTE = "ModelAttribute";
	public static final String INITBINDER = "InitBinder";
	
	public static final String URL = "url";
	public static final String PARAMS = "params";

	public MethodAnnotationTag() {}

	
	public void getAnnotationContributions( JET2Context context, JET2Writer out ) throws CoreException {
		
		// The order of the checks sets priority. An operation with both a mapping and a model
		// attribute gets only the RequestMapping.
		boolean emitted = false;
		
		emitted = getRequestMappingAnnotation(context, out);
		
		if( !emitted){
			emitted = getModelAttributeAnnotation(context, out);
		}

		
		if( !emitted){
			emitted = getInitBinderAnnotation(context, out);
		}
		
		// The trailing space separates the annotation from the following generated text. With no
		// annotation, nothing is written.
		if( emitted ){
			out.write( " " );
		}
		
	}

	
	public boolean getRequestMappingAnnotation( JET2Context context, JET2Writer out ) throws PersistenceException{
		ActionMapping mapping = getRequestMapping();
		if(null == mapping) return false;
		writeAnnotation (REQUESTMAPPING, buildAttributes( mapping, out ), context, out );
		addImport( RequestMapping.class.getName(), out );
		return true;
	}

	public boolean getModelAttributeAnnotation ( JET2Context context, JET2Writer out )
	throws PersistenceException {
		
		ModelAttribute ma = getModelAttribute();// modelAttribute
		if (null == ma) return false;
		
		writeAnnotation ( MODELATTRIBUTE, buildAttributes ( ma), context, out );
		// Fully qualified because the model's own ModelAttribute type is imported under the same
		// simple name. The same applies to InitBinder below.
		addImport(org.springframework.web.bind.annotation.ModelAttribute.class.getName(), out );
		
		return true;
		
	}
	
	public boolean getInitBinderAnnotation (JET2Context context, JET2Writer out)
	throws PersistenceException {
		
		InitBinder ib = getInitBinder(); 
		if (null == ib) return false;
		
		writeAnnotation (INITBINDER, buildAttributes(ib), context, out);
		addImport(org.springframework.web.bind.annotation.InitBinder.class.getName(), out );
		
		return true;
		
	}

	
	//builds the attributes of the RequestMapping annotation 
	private Stack<String> buildAttributes ( ActionMapping mapping, JET2Writer out ) {

		// The method attribute is added only for a non-empty method list, and params only when not
		// blank. Value is pushed last, so it can tell whether it is alone.
		final Stack<String> stack = new Stack<String> ();
		
		if ( mapping.getRequestMethods().size() > 0) {
			buildUnQuotedAttribute ( stack, MethodAnnotationTag.METHOD, buildRequestMethodsClause (  
					mapping.getRequestMethods(), out ) );
		}
		
		if ( ! ( StringUtils.isBlank( mapping.getParams() ) ) ) {
			buildAttribute ( stack, MethodAnnotationTag.PARAMS, mapping.getParams() );
		}
		
		// the url is written without an attribute name when it is the only attribute
		if (stack.size() > 0 ) {
			// With other attributes present, the url is named: GET plus "/list" gives a method
			// entry followed by a value entry.
			buildAttribute ( stack, MethodAnnotationTag.VALUE, mapping.getUrl() );
		} else {
			// When the url is the only attribute, a bare quoted string is pushed instead, for
			// example "\"/list\"". A null url would be concatenated as the text null.
			stack.add("\"" + mapping.getUrl() + "\"");
		}
		
		return stack;
	}
	
	
	private Stack<String> buildAttributes (ModelAttribute annotation) {
		
		final Stack<String> stack = new Stack<String> ();
		
		// The ModelAttribute and InitBinder overloads are identical in shape: a single value
		// attribute from the model annotation.
		buildAttribute ( stack, VALUE, annotation.getValue() );
		
		return stack;
	}
	
	
	private Stack<String> buildAttributes (InitBinder annotation) {
		
		final Stack<String> stack = new Stack<String> ();
		
		buildAttribute ( stack, VALUE, annotation.getValue() );
		
		return stack;
	}

	public ActionMapping getRequestMapping () throws PersistenceException {
		// getOperation yields null when the selected element is not an Operation. The same holds
		// for the two lookups below.
		return OperationUtils.getMappingForOperation( this.getOperation() );
	}
	
	public ModelAttribute getModelAttribute ()  throws PersistenceException {
		return OperationUtils.getModelAttributeForOperation(this.getOperation());
	}
	
	public InitBinder getInitBinder () throws PersistenceException {
		return OperationUtils.getInitBinder( this.getOperation() );
	}
	
	public Operation getOperation () {
		if (getModel() instanceof Operation) {
			return (Operation) getModel();
		}
		return null;
	}
	
	private String buildRequestMethodsClause(List<RequestMethod> requestMethods, JET2Writer out) {
		
		final ArrayList<String> methods = new ArrayList<String>();
		for ( RequestMethod method : requestMethods ) {
			// Constants are written by simple name, for example "RequestMethod.PUT", so the
			// RequestMethod import is requested for each one.
			methods.add( RequestMethod.class.getSimpleName() + "." + method.name() );
			addImport(RequestMethod.class.getName(), out);
		}
		
		return buildArrayAttribute( methods );
	}
}
