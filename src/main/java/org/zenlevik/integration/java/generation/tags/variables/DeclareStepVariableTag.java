package org.zenlevik.integration.java.generation.tags.variables;

import org.eclipse.jet.JET2Context;
import org.zenlevik.integration.java.generation.tags.util.GenerationScope;

/**
 * This is a special variable tag which takes its anchor id from the
 * step variable anchor stored in the context.
 */
public class DeclareStepVariableTag extends DeclareAnchoredVariableTag {

	@Override
	protected String getAnchorId(JET2Context context) {
		// The anchor is read from the context at the time of the call. It is null if no step
		// anchor has been set.
		return (String) context.getVariable("__STEP_VARIABLE_ANCHOR_KEY__");
	}

	@Override
	public GenerationScope getRequestedScope() {
		// STEP is the only scope whose declarations can be shared, and only when reuse is
		// requested.
		return GenerationScope.STEP;
	}
	
}
