/*
 * A JET tag action that looks up the artifact set's namespace provider through the generation
 * context and hands it to the inherited writeResult as the tag's output.
 */
package org.zenlevik.integration.java.generation.tags.java;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.generation.ArtifactBuilderContext;

/**
 * The JET tag which writes the base package template namespace.
 */
public class BasePackageTag extends JavaEmitterTag {

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jet.taglib.TagExtension#doAction(org.eclipse.jet.taglib.TagInfo, org.eclipse.jet.JET2Context, org.eclipse.jet.JET2Writer)
	 */
	public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {
		// The cast requires the JET context's source to be an ArtifactBuilderContext; any other
		// source type throws ClassCastException here.
		ArtifactBuilderContext artifactContext = (ArtifactBuilderContext) context.getSource();
		String basePackage = artifactContext.getGenerationContext().getArtifactSet().getNamespaceProvider();
		writeResult(context, out, basePackage);
	}
}
