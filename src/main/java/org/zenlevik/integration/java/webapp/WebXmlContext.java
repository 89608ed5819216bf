/*
 * Carries the model element, plus an optional JET context and writer, that web.xml providers
 * receive when they are called back. All three fields have setters, so an instance can be built
 * from the model alone and completed later, or reused for another model.
 */
package org.zenlevik.integration.java.webapp;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.zenlevik.core.model.IZenlevikElement;

public class WebXmlContext implements IWebXmlContext {
	private JET2Context jetContext;
	private JET2Writer jetWriter;
	private IZenlevikElement model;
	
	/**
	 * With this constructor the JET context and writer stay null until their setters are called.
	 */
	public WebXmlContext(IZenlevikElement model) {
		super();
		this.model = model;
	}
	
	public WebXmlContext(IZenlevikElement model, JET2Context jetContext, JET2Writer jetWriter) {
		super();
		this.model = model;
		this.jetContext = jetContext;
		this.jetWriter = jetWriter;
	}

	public JET2Context getJetContext() {
		return jetContext;
	}

	public JET2Writer getJetWriter() {
		return jetWriter;
	}

	public IZenlevikElement getModel() {
		return model;
	}
	
	public void setJetContext(JET2Context jetContext) {
		this.jetContext = jetContext;
	}
	
	public void setJetWriter(JET2Writer jetWriter) {
		this.jetWriter = jetWriter;
	}
	
	public void setModel(IZenlevikElement model) {
		this.model = model;
	}

}
