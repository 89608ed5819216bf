package org.zenlevik.integration.java.generation.tags.java;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.XPathContextExtender;
import org.eclipse.jet.internal.xpath.NodeSetImpl;
import org.eclipse.jet.taglib.AbstractEmptyTag;
import org.eclipse.jet.taglib.java.JavaActionsUtil;
import org.eclipse.jet.xpath.NodeSet;
import org.eclipse.jet.xpath.XPathRuntimeException;
import org.zenlevik.core.IZenlevikLogger;
import org.zenlevik.core.ZenlevikCorePlugin;
import org.zenlevik.core.generation.ArtifactBuilderContext;
import org.zenlevik.core.generation.IEmitter;
import org.zenlevik.core.generation.IGenerationContext;
import org.zenlevik.core.generation.initializer.InitializationUtils;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.integration.java.generation.tags.TagConstants;
import org.zenlevik.integration.java.generation.util.ZenlevikJavaSourceFile;

/**
 * Abstract implementation of tag providing convenience methods related to 
 * handling emitters.
 * 
 * This class is shared between Groovy and Java tag libraries.
 * 
 */
public abstract class JavaEmitterTag extends AbstractEmptyTag implements TagConstants {

	
	/**
	 * Adds every element of the collection to a JET NodeSet, so context variables can be iterated
	 * by XPath-based tags.
	 */
	@SuppressWarnings("unchecked")
	public NodeSet wrapCollectionVariable(Collection col) {
		NodeSetImpl ns = new NodeSetImpl();
		ns.addAll(col);
		return ns;
	}
	
	public IGenerationContext getGenerationContext(JET2Context context) {
		// Requires the JET source to be an ArtifactBuilderContext. Any other source throws
		// ClassCastException.
		final ArtifactBuilderContext builderContext = (ArtifactBuilderContext) context.getSource();
		return builderContext.getGenerationContext();
	}
	
	/**
	 * Convert a string recognized by Boolean.parseBoolean into a boolean. If there is none
	 * the default value is provided.
	 * @param attribute
	 * @param defaultValue
	 * @return
	 */
	protected boolean getBoolean(final String attribute, final boolean defaultValue ) {
		// Null gives the default. Any non-null text other than "true" (any case) gives false, so
		// "yes" or "1" count as false.
		boolean flag = defaultValue;
		
		try {
			if( attribute == null ) {
				flag = defaultValue;
			} else {
				flag = Boolean.parseBoolean(attribute);
			}
		} catch(Exception ex) {
			flag = false;
		}
		return flag;
	}
	
	/**
	 * Get a collection using xpath. Returns null if the xpath cannot be resolved.
	 * 
	 * @param xpath
	 * @param context
	 * @return
	 */
	public Object[] getCollectionFromXPath( final String xpath, final JET2Context context ) {
		final XPathContextExtender xpathContext = XPathContextExtender.getInstance(context);
		Object[] results = null;
		try {
			// An XPathRuntimeException leaves the result null instead of propagating.
			results = xpathContext.resolve(xpathContext.currentXPathContextObject(), xpath);
		} catch ( XPathRuntimeException ex ) {
			
		}
		return results;
	}
	
	/**
	 * Lookup the emitter out of the current context.
	 * @param context
	 * @param emitterType
	 * @param element
	 * @return
	 */ 
	public static <T extends IEmitter> T getEmitter( final JET2Context context, final Class<T> emitterType,
			final IZenlevikElement element) {
		
		// Look for an ArtifactBuilderContext first. It is used for standard routines.
		// Otherwise an IGenerationContext source is used directly.

		final IGenerationContext generationContext;
		// An ArtifactBuilderContext source is checked before a bare IGenerationContext. Any other
		// source throws a RuntimeException that names the source class.
		if (context.getSource() instanceof ArtifactBuilderContext) {
			generationContext = ((ArtifactBuilderContext) context.getSource())
					.getGenerationContext();
		} else if (context.getSource() instanceof IGenerationContext) {
			generationContext = ((IGenerationContext) context.getSource());
		} else {
			throw new RuntimeException(
					"Emitter cannot be acquired from instance of : "
							+ context.getSource().getClass().getName());
		}
		
		return generationContext.getEmitter(emitterType, element);
	}
	
    /**
     * Return an element from an xpath select attribute. The attribute should be a String value
     * and be reevaluated for each call. The calling sequence is:
     * 
     * super.getElementFromXPath(getAttribute("select"), context)
     * @param xpath
     * @param context
     * @return
     */
	@SuppressWarnings("unchecked")
	public <T extends IZenlevikElement> T getElementFromXPath( final String xpath, JET2Context context) {
	
		if( xpath != null ) {
			final XPathContextExtender xpathContext = XPathContextExtender.getInstance(context);
			final Object resultObject = xpathContext.resolveSingle(xpathContext.currentXPathContextObject(), xpath);

			// Results that are not elements, such as strings or numbers, yield null. The cast to T
			// is unchecked, so a wrong T fails at the caller's assignment.
			if( resultObject instanceof IZenlevikElement )
				return (T) resultObject;
		}
		return null;
	}
	
	 /**
     * Return an Object from an xpath select attribute. 
     *
     * super.getObjectFromXPath(getAttribute("select"), context)
     * @param xpath
     * @param context
     * @return
     */
	public Object getObjectFromXPath( final String xpath, JET2Context context) {
	
		if( xpath == null ) return null;
		
		final XPathContextExtender xpathContext = XPathContextExtender.getInstance(context);
		return xpathContext.resolveSingle(xpathContext.currentXPathContextObject(), xpath);
	}
	
	public IZenlevikElement[] getElementsFromXPath( final String xpath, JET2Context context ) {
		if( xpath != null ) {
			final XPathContextExtender xpathContext = XPathContextExtender.getInstance(context);
			final Object[] nodeSet = xpathContext.resolve(xpathContext.currentXPathContextObject(), xpath);
			final List<IZenlevikElement> results = new ArrayList<IZenlevikElement>(nodeSet.length);
			
			for( final Object o : nodeSet ) {
				if( o instanceof IZenlevikElement ) {
					results.add((IZenlevikElement)o);
				}
			}
			
			final IZenlevikElement[] arrayResult = new IZenlevikElement[ results.size() ];
		    // Returns null rather than an empty array when nothing matched or no result was an
		    // IZenlevikElement.
		    if( results.size() > 0 ) return results.toArray(arrayResult);
		}
		return null;
	}
	
	/**
	 * Convenience method to return the logger. 
	 * @return
	 */
	public IZenlevikLogger logger() {
		return ZenlevikCorePlugin.logger();
	}
	
	public String getStringFromXPath( final String xpath, JET2Context context) {
		
		if( xpath == null ) return null;
		
		final XPathContextExtender xpathContext = XPathContextExtender.getInstance(context);
		return xpathContext.resolveAsString(xpathContext.currentXPathContextObject(), xpath);
	}
	
	public Collection<IZenlevikElement> getZenlevikCollectionFromXPath( final String xpath, JET2Context context) {
		if( xpath == null ) return null;
		
		final XPathContextExtender xpathContext = XPathContextExtender.getInstance(context);
		// The cast is unchecked here. A result that is not a Collection throws ClassCastException
		// only where its elements are used as IZenlevikElement.
		return (Collection<IZenlevikElement>) xpathContext.resolveAsObject(xpathContext.currentXPathContextObject(), xpath);
	}
	
	/**
	 * Set the result variable if a var attribute exists and emit the result
	 * through the out JET2Writer if a boolean emit attribute exists (true) or
	 * is missing.
	 * @param context
	 * @param out
	 * @param result
	 */
	public void writeResult( final JET2Context context, final JET2Writer out, final String result ) {
		
		// var is set only when the attribute exists. emit defaults to true, so a call that sets
		// var still writes output unless emit is "false".
		final String var = getAttribute("var");
		final boolean emitFlag = getBoolean(getAttribute("emit"),true);
		
		if( var != null ) {
			context.setVariable(var, result);
		}
		
		if( emitFlag ) {
			out.write(result);
		}
	}
	
	public ArtifactBuilderContext getContext(JET2Context jetContext) {
		return (ArtifactBuilderContext) jetContext.getSource();
	}
	
	public ZenlevikJavaSourceFile getZenlevikJavaSourceForTarget(JET2Context jetContext) {
		ZenlevikJavaSourceFile jsf=null;
		
		// One source-file wrapper is created per target file and cached on the builder context, so
		// later tags share that instance. Returns null when there is no current file.
		IFile file = getContext(jetContext).getCurrentFile();
		if (file != null) {
			jsf = (ZenlevikJavaSourceFile)getContext(jetContext).getSourceFile(file);
			if (jsf == null) {
				jsf = new ZenlevikJavaSourceFile(file);
				getContext(jetContext).cacheSourceFile(file, jsf);
			}
		}
		return jsf;
	}
	
	public boolean generatedFileExists(JET2Context jetContext) {
		IFile target = ( (ArtifactBuilderContext) jetContext.getSource()).getCurrentFile();
		// True only when a current file is set and exists in the workspace.
		if( target != null && target.exists()) return true;
		return false;
	}
	
	public  void addImport(String fullQualifiedName, JET2Writer writer) {
			JavaActionsUtil.getImportManager(writer).addImport(fullQualifiedName);
	}
	
	/**
	 * Indicates if the Zenlevik DSL is enabled for the JET context.
	 * @param context
	 * @return
	 */
	public boolean isDSLEnabled( final JET2Context context ) {
		final ArtifactBuilderContext abc = (ArtifactBuilderContext) context.getSource();
		// The result is cached under "DSL_ENABLED" on the builder context after the first lookup,
		// so the project is checked only once. Without a modeling project the DSL is disabled.
		Boolean enabled = (Boolean) abc.get("DSL_ENABLED");
		if( enabled == null ) {
			final IProject project = abc.getModelingProject();
			if( project != null ) {
				enabled = InitializationUtils.isDslProject(project);
				abc.put("DSL_ENABLED", enabled);
			}
		}
		return enabled != null && enabled;
	}
	
}
