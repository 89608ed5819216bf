// Stand-in for JET2's container tag base: doBeforeBody, the body written to its own writer and handed to setBodyContent, then doAfterBody.
package org.eclipse.jet.taglib;

import org.eclipse.jet.BufferedJET2Writer;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;

public abstract class AbstractContainerTag extends AbstractCustomTag
{
    public abstract void doBeforeBody(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException;

    /** Receives the writer the body was written to; by default copies the body to the tag's writer. */
    public void setBodyContent(JET2Writer bodyContent)
    {
        getOut().write(((BufferedJET2Writer) bodyContent).getContent());
    }

    public abstract void doAfterBody(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException;
}
