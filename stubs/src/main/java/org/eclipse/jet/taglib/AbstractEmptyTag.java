// Stand-in for JET2's empty tag base: a tag without a body runs doAction once.
package org.eclipse.jet.taglib;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;

public abstract class AbstractEmptyTag extends AbstractCustomTag
{
    public abstract void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException;
}
