package org.zenlevik.integration.java.generation.tags.methods;

import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IMember;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.common.constants.JavaConstants;
import org.zenlevik.core.model.Language;
import org.zenlevik.core.model.bean.Method;
import org.zenlevik.core.model.bean.MethodImplementation;
import org.zenlevik.core.model.bean.TextualMethodImplementation;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;
import org.zenlevik.integration.java.generation.util.ZenlevikJavaSourceFile;

/**
 * Gets the body text of the selected method, taken from the already
 * generated Java Source file if present, otherwise from the method's
 * textual implementation, otherwise a default body.
 */
public class GetMethodBodyTextTag extends JavaEmitterTag implements JavaConstants { 
	/**
	 * Default Method Body
	 */
	protected static final String DEFAULT_METHOD_BODY = "//TODO Implement this method\r\n\treturn null;";
	
	/**
	 * Name of the tag attribute holding the language of the implementation text.
	 */
	public static final String LANGUAGE = "language";
   
	public GetMethodBodyTextTag() {
		super();
	}
	
    public void doAction(TagInfo tagInfo, JET2Context context, JET2Writer out)
            throws JET2TagException {
          // The select must yield a Method, or the cast fails.
          Method element = (Method) this.getElementFromXPath(
                this.getAttribute("select"), context);
         
          String body = null;
         
            // Any lookup failure, including CoreException, is rethrown as JET2TagException and
            // aborts the tag.
            try {
               body = this.getMethodBody(context, element);
            }
            catch(Exception ex) {
               throw new JET2TagException(ex);
            }
          
            // A null body writes nothing. This happens for a method with no outputs when no text
            // was found.
            if ( body != null ) {
                   this.writeResult(context, out, body);
            }
    }
   
    /**
	 * Resolves the body text for the given method.
	 * 
	 * @param context 
	 * @param method 
	 * @return
	 * @throws CoreException 
	 */
	protected String getMethodBody(JET2Context context, Method method) throws CoreException {
		/**
		 * Either there is no implementation at all or it's a textual method implementation
		 * used for this method.
		 */
		MethodImplementation impl = method.getImplementation();
		
		// The language defaults to Java when the attribute is absent.
		String language = this.getLanguage(context);
		String body = null;   
		   
		// Non-textual implementations skip both lookups and can only receive the default body.
		if ( impl instanceof TextualMethodImplementation || impl == null ) {
			// A body already present in the existing generated file wins over the model's text.
			if ( this.generatedFileExists(context) ) {
				ZenlevikJavaSourceFile jsf = this.getZenlevikJavaSourceForTarget(context);
				Set<IMember> members = jsf.getMembersByReference(method.getReference());
				
				if ( members != null ) {
					for ( IMember member : members ) {
						if ( member instanceof IMethod ) {
							body = ZenlevikJavaSourceFile.getMethodBody((IMethod)member);
							// Only the first IMethod among the referenced members is used. Set
							// iteration order decides which one that is.
							break;
						}
					}
				}
			}
			
			/**
			 * If there is no body from the current file, since it's just being created,
			 * then obtain it from the method body.
			 */
			if ( (body == null || StringUtils.isBlank(body) ) && impl != null ) {
				// impl is non-null here and the outer branch admits only textual implementations,
				// so the cast holds.
				TextualMethodImplementation tmeth = (TextualMethodImplementation)impl;
				
				// Model text is used only when its language literal equals the requested language.
				if ( tmeth.getLanguage() != null && tmeth.getLanguage().getLiteral().equals(language) ) {
					body = tmeth.getText();
				}
			}
		}
		
		// A body that is only whitespace counts as empty.
		if ( (body == null) || (body.trim().length() <= 0) ) {
			body = this.getDefaultMethodBody(method, body);
		}
		
		return body;
	}
	
	/**
	 * Appends the default body if the method has outputs.
	 * 
	 * @param body 
	 * @return
	 */
	protected String getDefaultMethodBody(Method m, String body) {
		// Methods without outputs keep their null or blank body. Methods with outputs get the
		// stub, appended after any whitespace already present.
		if ( m.getOutputs().size() > 0 ) {
			body = (body == null ? DEFAULT_METHOD_BODY : body + DEFAULT_METHOD_BODY);
		}
		
		return body;
	}
	
	/**
	 * Returns the language attribute, defaulting to Java.
	 * 
	 * @param context 
	 * @return
	 */
	protected String getLanguage(JET2Context context) {
		String language = this.getAttribute(LANGUAGE);
		return (language == null ? Language.JAVA.getLiteral() : language);
	}
	
	/**
	 * Check if this file already exists.
	 * @param context
	 * @return
	 */
	protected boolean doesGeneratedCodeFileExist(JET2Context context) {
		return this.generatedFileExists(context);
	}
}
