/*
 * Base for annotation tags that work on a single model element. doAction resolves the select
 * attribute to an element and stores it in the model field, then calls the subclass hook
 * getAnnotationContributions with the same context and writer. Subclasses read the element back
 * through getModel, so the assignment must come before the hook. Checked CoreExceptions from the
 * hook are wrapped in JET2TagException.
 */
package org.zenlevik.integration.java.generation.tags.bean;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.integration.java.generation.tags.AnnotationEmitterTag;

public abstract class ContributingAnnotationTag extends AnnotationEmitterTag {

	//	instance variable for getModel() retrieved from getElementFromXPath
	private IZenlevikElement model;

	public ContributingAnnotationTag() {}

	@Override
	public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {
		// Overwritten on every invocation. getModel reflects only the most recent doAction.
		model = getElementFromXPath( getAttribute(SELECT), context );
		try {
			getAnnotationContributions(context, out);
		} catch (CoreException ce) {
			// Subclass overrides narrow the throws clause to PersistenceException. Those failures
			// arrive here as CoreException and are rethrown with the cause kept.
			throw new JET2TagException("Exception getting annotations", ce);
		}
	}


	public abstract void getAnnotationContributions(JET2Context context, JET2Writer out) throws CoreException;


	public IZenlevikElement getModel() {
		return model;
	}

}
