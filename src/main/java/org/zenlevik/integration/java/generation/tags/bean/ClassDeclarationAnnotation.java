/*
 * Writes a class-level Spring RequestMapping annotation for a web controller model element. The
 * base tag resolves the model from the select attribute, then calls getAnnotationContributions.
 * That goes to getModelAttributeAnnotation, which, despite its name, writes RequestMapping with
 * value, method and params attributes taken from the controller's mapping.
 */
package org.zenlevik.integration.java.generation.tags.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.web.ActionMapping;
import org.zenlevik.core.model.web.WebController;
import org.springframework.web.bind.annotation.RequestMethod;

public class ClassDeclarationAnnotation extends ContributingAnnotationTag {
	
	// Annotations
	private static final String REQUESTMAPPING = "RequestMapping";
	public static final String PARAMS = "params";

	public ClassDeclarationAnnotation() {}
	

	public void getAnnotationContributions( JET2Context context, JET2Writer out ) throws PersistenceException {
		getModelAttributeAnnotation(context, out);
	}
	
	
	public void getModelAttributeAnnotation( JET2Context context, JET2Writer out ) throws PersistenceException{
		ActionMapping rm = getRequestMapping();
		// Nothing is written when the model is not a WebController or the controller has no
		// mapping.
		if(null == rm) return;
		writeAnnotation (REQUESTMAPPING, buildAttributes( rm, out ), context, out );
	}
	
	public WebController getController () {
		// getModel returns the element that doAction stored before this hook ran, so this works
		// only inside a tag invocation.
		if (getModel() instanceof WebController) return (WebController) getModel();
		return null;
	}
	
	public ActionMapping getRequestMapping () {
		final WebController controller = getController();
		if (null != controller) {
			return controller.getControllerRequestMapping();
		} else {
			return null;
		}
	}

	//builds the attributes of the RequestMapping annotation 
	private Stack<String> buildAttributes ( ActionMapping annotation, JET2Writer out ) {

		// Attributes are pushed in the order value, method, params, and none of them is skipped
		// here for being empty.
		final Stack<String> stack = new Stack<String> ();
		
		buildAttribute ( stack, VALUE, annotation.getUrl() );
		
		// Build the method param
		buildUnQuotedAttribute (  stack, METHOD, buildRequestMethodsClause (
				annotation.getRequestMethods(), out ));
		
		buildAttribute ( stack, PARAMS, annotation.getParams() );
		
		return stack;
	}

	private String buildRequestMethodsClause(List<RequestMethod> requestMethods, JET2Writer out) {
		
		final ArrayList<String> methods = new ArrayList<String>();
		for (RequestMethod method : requestMethods) {
			// Each constant is written by simple name, for example GET becomes
			// "RequestMethod.GET". That is why the RequestMethod import is requested, once per
			// element with the same class name.
			methods.add(RequestMethod.class.getSimpleName() + "." + method.name());
			addImport(RequestMethod.class.getName(), out);
		}
		
		return buildArrayAttribute( methods );
	}
}
