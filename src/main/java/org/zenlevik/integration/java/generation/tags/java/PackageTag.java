package org.zenlevik.integration.java.generation.tags.java;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.integration.java.generation.adapter.IPackageEmitter;

/**
 * PackageTag is responsible for retrieving the package of the given Zenlevik
 * Element 
 */
public class PackageTag extends JavaEmitterTag {
   
   public PackageTag() {
      super();
   }
   
   /**
    * Called to perform the action of this Tag. Obtains the Package
    * Emitter of the selected element and writes its package, cut down to
    * "maxSegments" segments if that attribute is given.
    *
    * @param context - JET Context
    * @param out - JET Writer used to output the values into the java file being written.
    *
    * @throws JET2TagException - Thrown if the JET tag must abort the processor
    * 	in an unrecoverable manner for a specific tag usage.
    */
   public void doAction(TagInfo td, JET2Context context, JET2Writer out) 
      throws JET2TagException {
      
      // Retrieve Package Emitter
      IZenlevikElement element = this.getElementFromXPath(this.getAttribute("select"), context);
      String alias = getAttribute("alias");  
      String maxSegments = getAttribute("maxSegments");
      String pkg = null;
      
      if ( element != null ) {
         IPackageEmitter emitter = this.getEmitter(context, IPackageEmitter.class, element);
         
         if ( emitter != null ) {
        	 pkg = emitter.getPackage(alias);
        	 
        	 // Truncation applies only when maxSegments is given and consists of digits.
        	 if(maxSegments != null && StringUtils.isNumeric(maxSegments)){
        		 // A limit above the segment count leaves the package unchanged. For "a.b.c.d", 2
        		 // gives "a.b" and 5 keeps "a.b.c.d".
        		 if(Integer.parseInt(maxSegments) <= StringUtils.split(pkg, ".").length){
        			 // The end index of join is exclusive, so segments 0 through maxSegments-1 are
        			 // kept.
        			 pkg = StringUtils.join(StringUtils.split(pkg, ".") , ".", 0, Integer.parseInt(maxSegments));
        		 }
        	 }
        	 
        	 // Reached only when both the element and its emitter exist. Otherwise nothing is
        	 // written.
        	 this.writeResult(context, out, pkg);
         }
      }
   }
}
