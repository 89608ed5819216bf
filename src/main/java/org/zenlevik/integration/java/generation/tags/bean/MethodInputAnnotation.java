/*
 * Annotates a generated method parameter, a VariableDeclaration inside an Operation. It finds the
 * parameter's entry among the input mappings of the operation's ActionMapping. Depending on the
 * entry's mapped-as type, it writes RequestParam or ModelAttribute and requests the matching
 * import. Other mapping types, or a parameter with no entry, produce nothing.
 */
package org.zenlevik.integration.java.generation.tags.bean;

import java.util.Iterator;
import java.util.Stack;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.service.Operation;
import org.zenlevik.core.model.util.ModelUtils;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.web.ActionMapping;
import org.zenlevik.core.model.web.RequestMappingInput;
import org.zenlevik.core.model.web.RequestMappingInputType;
import org.zenlevik.integration.java.generation.OperationUtils;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestParam;

public class MethodInputAnnotation extends ContributingAnnotationTag {
	
	// Annotations
	private static final String REQUESTPARAM = "RequestParam";
	private static final String MODELATTRIBUTE = "ModelAttribute";
	private static final String REQUIRED = "required";

	public MethodInputAnnotation() {}
	
	public void getAnnotationContributions( JET2Context context, JET2Writer out ) throws PersistenceException {
		getRequestParamAnnotation(context, out);
	}

	
	public void getRequestParamAnnotation( JET2Context context, JET2Writer out ) throws PersistenceException  {
	
		RequestMappingInput input = getRequestMappingInput();
		
		if( null == input) return;
		
		// Mapped-as types other than these two fall through and write nothing.
		if ( input.getMappedAs().equals(RequestMappingInputType.REQUESTPARAM) ) {
			writeAnnotation( REQUESTPARAM, buildAttributes( input, out ), context, out );
		} else if ( input.getMappedAs().equals(RequestMappingInputType.MODELATTRIBUTE) ) {
			writeAnnotation( MODELATTRIBUTE, buildAttributes( input, out ), context, out );
		}
	}
	
	private Stack<String> buildAttributes( RequestMappingInput inputMapping, JET2Writer out) {
		
		final Stack<String> stack = new Stack<String> ();
		VariableDeclaration var = this.getVariableDeclaration();
		
		// Build the value param
		if ( null != var && !StringUtils.equals(inputMapping.getValue(), var.getName())) {
			// Value is emitted only when the mapped name differs from the variable name. Variable
			// "id" mapped as "userId" gets value "userId", while mapped as "id" gets no value.
			buildAttribute ( stack, VALUE, inputMapping.getValue() );
		}

		// Add the import of the annotation being emitted
		if ( inputMapping.getMappedAs().equals(RequestMappingInputType.REQUESTPARAM) ) {

		// Build required param
			if ( !inputMapping.isRequired()) {
				// Required is written only when false, unquoted, as "false". The true case relies
				// on the annotation's default.
				buildUnQuotedAttribute (  stack, REQUIRED, inputMapping.isRequired() + "" );
			}
			addImport(RequestParam.class.getName(), out);
		} else {
			addImport(ModelAttribute.class.getName(), out);
		}
		
		return stack;
	}
	
	public VariableDeclaration getVariableDeclaration() {
		if (getModel() instanceof VariableDeclaration) return (VariableDeclaration) getModel();
		return null;
	}
	
	public RequestMappingInput getRequestMappingInput () throws PersistenceException {
		final VariableDeclaration vd = this.getVariableDeclaration();
		if (null == vd) return null;
		// The parameter's root core must be an Operation. Otherwise there is no mapping to search
		// and null is returned.
		if (vd.getRootCore() != null && vd.getRootCore() instanceof Operation) {
			final ActionMapping mapping = OperationUtils.getMappingForOperation((Operation) vd.getRootCore());
			if (null != mapping) {
				// The do-while scans the input mappings in order and returns null once they run
				// out. The first entry whose input represents the same object as the parameter, by
				// ModelUtils rather than equals, wins.
				Iterator iterator = mapping.getInputMappings().iterator();
				RequestMappingInput param;
				do {
					if (iterator.hasNext()) {
						param = (RequestMappingInput) iterator.next();
					} else {
						return null;
					}
				} while (!ModelUtils.representSameObject(param.getInput(), vd));
				return param;
			}
		}
		return null;
	}	
}
