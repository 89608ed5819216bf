package org.zenlevik.integration.java.generation.tags.variables;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.taglib.JET2TagException;
import org.zenlevik.integration.java.generation.tags.segments.AnchorSegmentTag;
import org.zenlevik.integration.java.generation.tags.segments.SegmentManager;

/**
 * Identical to <code>AnchorSegmentTag</code> except that the generated key is stored in 
 * the generation context under the name <code>__STEP_VARIABLE_ANCHOR_KEY__</code>.
 */
public class StepVariableAnchorTag extends AnchorSegmentTag
{
    @Override
    protected String getAnchorId(JET2Context context, SegmentManager segmentManager) throws JET2TagException
    {
        String anchorId = super.getAnchorId(context, segmentManager);
        // Overwritten on every call, so the context holds the id of the most recent step variable
        // anchor, and the same id is returned unchanged.
        context.setVariable("__STEP_VARIABLE_ANCHOR_KEY__", anchorId);
        return anchorId;
    }
}
