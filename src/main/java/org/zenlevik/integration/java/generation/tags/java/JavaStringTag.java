package org.zenlevik.integration.java.generation.tags.java;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.util.JavaUtils;

/**
 * Java String Tag is responsible for creating appropriately quoted String
 * literal from the selected Zenlevik element. From a selected String value, this
 * tag creates valid Java String literal. 
 * 
 * Usage - 
 * <sdk:javaString select="" escape=""/>
 * 
 * @see JavaUtils
 */
public class JavaStringTag extends JavaEmitterTag {
   public JavaStringTag() {
      super();
   }
   /**
    * Retrieve the string value from the selected element and output a 
    * String literal properly escaped for its context in the Java source file.
    * 
    * @param td
    * @param context
    * @param out
    * @throws JET2TagException
    */
   public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {
   	String   xpathString = this.getStringFromXPath(this.getAttribute("select"), context);
   	// The escape attribute defaults to true, so a template that leaves it out still gets an
   	// escaped literal.
   	boolean  doEscape    = this.getBoolean(this.getAttribute("escape"), true);
   	
   	// A select that yields no string writes nothing at all, not an empty literal.
   	if ( xpathString != null ) {
   		this.writeResult(context, out, JavaUtils.toJavaString(xpathString, doEscape));
   	}
   }
}
