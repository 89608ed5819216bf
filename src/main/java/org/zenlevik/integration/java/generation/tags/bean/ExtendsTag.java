/*
 * Writes "extends Name" for the selected element when its CoreGenerationModel extrinsic carries an
 * extends name, for example "extends BaseEntity". When there is no such extrinsic or no name,
 * nothing at all is written, not even a space.
 */
package org.zenlevik.integration.java.generation.tags.bean;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.generation.CoreGenerationModel;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

public class ExtendsTag extends JavaEmitterTag {

	public ExtendsTag() {}

	public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {
		IZenlevikElement element = getElementFromXPath(
				getAttribute( SELECT ), context);
		// The extrinsic is looked up by its class as key and cast. It is null when the element has
		// none, which the next check handles.
		CoreGenerationModel cgm = (CoreGenerationModel) element.getExtrinsic( CoreGenerationModel.class );
		if( cgm != null && cgm.getExtendsName() != null ){
			writeResult( context, out, "extends " + cgm.getExtendsName() );
		}
	}
}
