package org.zenlevik.integration.java.generation.tags.java;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.common.util.ConversionUtils;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.util.ModelUtils;
import org.zenlevik.integration.java.generation.util.JDTTypeSignatureUtils;

/**
 * Convert one type to another by generating a conversion expression. The source and target
 * type are specified either as a type signature or a class name.
 * 
 */
public class ConvertTypeTag extends JavaEmitterTag {

	@Override
	public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {
		IZenlevikElement zenlevikElement = super.getElementFromXPath(getAttribute("select"), context);
		
		String targetClassName             = getAttribute("targetClassName");
		String sourceClassName             = getAttribute("sourceClassName");
		String targetTypeSignature         = getAttribute("targetType");
		String sourceTypeSignature         = getAttribute("sourceType");
		String inputVariable               = getAttribute("inputVariable");
		
		// Input is generally the name of a local variable
		String input       = getAttribute("input");
		
		StringBuilder buffer = new StringBuilder();
		
		// The project is passed to every type check below so that type signatures are resolved
		// against it.
		IProject modelProject = ModelUtils.getIProject(zenlevikElement);
		
		// Prefer signature properties over those defined by class names
		if( StringUtils.isEmpty(sourceTypeSignature) && !StringUtils.isEmpty(sourceClassName) ) {
			// With resolved set to true, a name such as "java.util.List" becomes the signature
			// "Ljava.util.List;".
			sourceTypeSignature = Signature.createTypeSignature(sourceClassName, true);
		}
		if( StringUtils.isEmpty(targetTypeSignature) && !StringUtils.isEmpty(targetClassName) ) {
			targetTypeSignature = Signature.createTypeSignature(targetClassName, true);		
		}

		
		// Check if there is a valid input variable emitted on the context. The inputVariable attribute
		// is what this value could be under. If the attribute is present, override.
		if( inputVariable != null && inputVariable.length() > 0 ) {
			// The inputVariable attribute names a context variable. Its value replaces input only
			// when that variable exists and is non-empty; otherwise the input attribute stays.
			if( context.hasVariable(inputVariable) ) {
				inputVariable = (String) context.getVariable(inputVariable);
				
				if( inputVariable != null && inputVariable.length() > 0 ) {
					input = inputVariable;
				}
			}
		}
		
		// Source kinds are tested in the order List, Set, Collection, array, and target kinds in
		// the same order inside each branch. A List or Set therefore matches before the broader
		// Collection test.
		if( JDTTypeSignatureUtils.isList(sourceTypeSignature, modelProject) ) { 
			if( JDTTypeSignatureUtils.isList(targetTypeSignature, modelProject) ) {
				
				buffer.append(input);
				
			} else if( JDTTypeSignatureUtils.isSet(targetTypeSignature, modelProject) ) {
				
				// For input "orders" this emits "new java.util.LinkedHashSet(orders)", which keeps
				// the list's iteration order.
				buffer.append("new java.util.LinkedHashSet(").append(input).append(")");
				
			} else if( JDTTypeSignatureUtils.isCollection(targetTypeSignature, modelProject) ) {
				
				buffer.append(input);
				
			} else if( JDTTypeSignatureUtils.isArray(targetTypeSignature) ) {
							   
				// For input "orders" this emits "orders.toArray()", whose result is an Object[].
				buffer.append(input).append(".toArray()");
				
			} else {
			
				// This shouldn't happen but make it work regardless.
			
				buffer.append(input);
			}
			
		} else if( JDTTypeSignatureUtils.isSet(sourceTypeSignature, modelProject) ) { 
			
			if( JDTTypeSignatureUtils.isList(targetTypeSignature, modelProject) ) {
				
				buffer.append("new java.util.ArrayList(").append(input).append(")");
				
			} else if( JDTTypeSignatureUtils.isSet(targetTypeSignature, modelProject) ) {
				
				buffer.append(input);
				
			} else if( JDTTypeSignatureUtils.isCollection(targetTypeSignature, modelProject) ) {
				
				buffer.append(input);
				
			} else if( JDTTypeSignatureUtils.isArray(targetTypeSignature) ) {
							   
				buffer.append(input).append(".toArray()");
				
			} else {
			
				// This shouldn't happen but make it work regardless.
			
				buffer.append(input);
			}
			
		} else if( JDTTypeSignatureUtils.isCollection(sourceTypeSignature, modelProject) ) { 
			
			if( JDTTypeSignatureUtils.isList(targetTypeSignature, modelProject) ) {
				
				buffer.append("new java.util.ArrayList(").append(input).append(")");
				
			} else if( JDTTypeSignatureUtils.isSet(targetTypeSignature, modelProject) ) {
				
				buffer.append("new java.util.LinkedHashSet(").append(input).append(")");
				
			} else if( JDTTypeSignatureUtils.isCollection(targetTypeSignature, modelProject) ) {
				
				buffer.append(input);
				
			} else if( JDTTypeSignatureUtils.isArray(targetTypeSignature) ) {
							   
				buffer.append(input).append(".toArray()");
				
			} else {
			
				// This shouldn't happen but make it work regardless.
			
				buffer.append(input);
			}
			
		} else if( JDTTypeSignatureUtils.isArray(sourceTypeSignature) ) { 
			
			if( JDTTypeSignatureUtils.isList(targetTypeSignature, modelProject) ) {
				
				// For input "arr" this emits "java.util.Arrays.asList(arr)", a fixed-size list
				// backed by the array.
				buffer.append("java.util.Arrays.asList(").append(input).append(")");
				
			} else if( JDTTypeSignatureUtils.isSet(targetTypeSignature, modelProject) ) {
				
				buffer.append("new java.util.LinkedHashSet(java.util.Arrays.asList(").append(input).append("))");
				
			} else if( JDTTypeSignatureUtils.isCollection(targetTypeSignature, modelProject) ) {
									   
				buffer.append("java.util.Arrays.asList(").append(input).append(")");
				
			} else if( JDTTypeSignatureUtils.isArray(targetTypeSignature) ) {
				
				// TODO: code conversion here
				
				buffer.append(input);
			} else {
			
				// This shouldn't happen but make it work regardless.
			
				buffer.append(input);
			}
		} else if( JDTTypeSignatureUtils.needsConversion( modelProject, sourceTypeSignature, targetTypeSignature) ) { 
			// For input "x" and a target that resolves to java.lang.Integer, this emits
			// "org.zenlevik.common.util.ConversionUtils.convert(x, java.lang.Integer.class)".
			String targetTypeClassName = JDTTypeSignatureUtils.resolveTypeSignatureToClassName(targetTypeSignature, modelProject);
			
			buffer.append(ConversionUtils.class.getName())
			.append(".convert(")
			.append(input)
			.append(", ")
			.append(targetTypeClassName)
			.append(".class")
			.append(")");
		} else {
			// No conversion required
			
			// TODO: recursive call to convert for details
			
			buffer.append(input);
		}
		
		// Combinations not matched above pass the input through unchanged. The result goes through
		// writeResult, so the var and emit attributes apply.
		writeResult(context, out, buffer.toString());
	}

}
