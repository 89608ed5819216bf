package org.zenlevik.integration.java.generation.tags;

import org.eclipse.jet.BufferedJET2WriterImpl;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.AbstractConditionalTag;
import org.eclipse.jet.taglib.AbstractContainerTag;
import org.eclipse.jet.taglib.AbstractCustomTag;
import org.eclipse.jet.taglib.AbstractEmptyTag;
import org.eclipse.jet.taglib.TagInfo;

/**
 * Plays the JET engine for the tag tests: a new tag per occurrence, set up, then run as a template runs it.
 */
public final class TagRunner
{
    private TagRunner()
    {
    }

    /** attributes: name, value, ... */
    public static void run(AbstractEmptyTag tag, JET2Context context, JET2Writer out, String... attributes)
    {
        tag.doAction(setUp(tag, context, out, attributes), context, out);
    }

    /** Runs a container tag around a body of plain text; a conditional tag's body runs only when the condition holds. */
    public static boolean run(AbstractContainerTag tag, JET2Context context, JET2Writer out, String body, String... attributes)
    {
        TagInfo td = setUp(tag, context, out, attributes);
        if (tag instanceof AbstractConditionalTag && !((AbstractConditionalTag) tag).doEvalCondition(td, context))
        {
            return false;
        }
        tag.doBeforeBody(td, context, out);
        BufferedJET2WriterImpl bodyWriter = new BufferedJET2WriterImpl(out);
        bodyWriter.write(body);
        tag.setBodyContent(bodyWriter);
        tag.doAfterBody(td, context, out);
        return true;
    }

    private static TagInfo setUp(AbstractCustomTag tag, JET2Context context, JET2Writer out, String... attributes)
    {
        TagInfo td = new TagInfo(tag.getClass().getSimpleName(), attributes);
        tag.setContext(context);
        tag.setTagInfo(td);
        tag.setOut(out);
        return td;
    }
}
