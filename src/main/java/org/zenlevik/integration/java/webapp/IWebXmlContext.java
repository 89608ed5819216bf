package org.zenlevik.integration.java.webapp;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.zenlevik.core.model.IZenlevikElement;

/**
 * When sub-class providers are called back in the 
 * web.xml provider extension point, the provider is passed an instance of this
 * interface containing some useful information and objects that may be 
 * needed in populating the web.xml.  Instances will generally be created
 * from the 'common' web.xml template.</p>
 * 
 * <p>For example, if extending the web.xml to support JBoss Seam, 
 * an XML body may need to be written out manually, requiring the 
 * {@linkplain org.eclipse.jet.JET2Writer JET2Writer} for Java 
 * web applications, exposed from the 'common' JET template.</p>
 * 
 */
public interface IWebXmlContext {
	
	/**
	 * Internal {@linkplain org.eclipse.jet.JET2Context JET2Context}
	 * from the 'common' JET template invoking 'common' web.xml.</p>
	 * 
	 * @return the internal JET2Context.
	 */
	public JET2Context getJetContext();
	
	/**
	 * Internal {@linkplain org.eclipse.jet.JET2Writer JET2Writer}
	 * from the 'common' JET template invoking 'common' web.xml.</p>
	 * 
	 * @return the internal JET2Writer.
	 */
	public JET2Writer getJetWriter();
	
	/**
	 * The model element correlated with the current instance of 
	 * {@linkplain org.eclipse.jet.JET2Context JET2Context} during
	 * execution of the JET file, normally a 
	 * {@linkplain org.zenlevik.core.model.Project project}.</p>
	 * 
	 * @return the model element associated with the web.xml template.
	 */
	public IZenlevikElement getModel();

}
