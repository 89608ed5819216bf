// Stand-in for JET2's conditional tag base: the body runs (as for a container tag) only when doEvalCondition is true.
package org.eclipse.jet.taglib;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;

public abstract class AbstractConditionalTag extends AbstractContainerTag
{
    public abstract boolean doEvalCondition(TagInfo td, JET2Context context) throws JET2TagException;

    public void doBeforeBody(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException
    {
    }

    public void doAfterBody(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException
    {
    }
}
