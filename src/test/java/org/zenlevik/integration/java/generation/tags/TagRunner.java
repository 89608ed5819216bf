package org.zenlevik.integration.java.generation.tags;

import org.eclipse.core.resources.IProject;
import org.eclipse.jet.BufferedJET2WriterImpl;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.AbstractConditionalTag;
import org.eclipse.jet.taglib.AbstractContainerTag;
import org.eclipse.jet.taglib.AbstractCustomTag;
import org.eclipse.jet.taglib.AbstractEmptyTag;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.generation.ArtifactBuilderContext;
import org.zenlevik.integration.java.generation.configuration.ConfigurableGenerationContext;

/**
 * Runs a tag as the JET engine does: one new tag per use, set up with the context, the tag info and the template's
 * writer; a container's body goes to a child writer.
 */
public class TagRunner
{
    public final JET2Context context;

    public final BufferedJET2WriterImpl out = new BufferedJET2WriterImpl();

    public TagRunner(IProject modelingProject)
    {
        context = new JET2Context(new ArtifactBuilderContext(new ConfigurableGenerationContext(modelingProject)));
    }

    public ArtifactBuilderContext builderContext()
    {
        return (ArtifactBuilderContext) context.getSource();
    }

    /** Runs an empty tag (or a container tag written as an empty tag); returns what it wrote. */
    public String run(AbstractCustomTag tag, String... attributes)
    {
        TagInfo td = setUp(tag, attributes);
        int start = out.getContentLength();
        if (tag instanceof AbstractEmptyTag)
        {
            ((AbstractEmptyTag) tag).doAction(td, context, out);
        }
        else
        {
            ((AbstractContainerTag) tag).doBeforeBody(td, context, out);
            ((AbstractContainerTag) tag).doAfterBody(td, context, out);
        }
        return out.getContent().substring(start);
    }

    /** Runs a container tag around the body text; returns what it wrote. */
    public String runWithBody(AbstractContainerTag tag, String body, String... attributes)
    {
        TagInfo td = setUp(tag, attributes);
        int start = out.getContentLength();
        tag.doBeforeBody(td, context, out);
        BufferedJET2WriterImpl bodyWriter = new BufferedJET2WriterImpl(out);
        bodyWriter.write(body);
        tag.setBodyContent(bodyWriter);
        tag.doAfterBody(td, context, out);
        return out.getContent().substring(start);
    }

    public boolean condition(AbstractConditionalTag tag, String... attributes)
    {
        return tag.doEvalCondition(setUp(tag, attributes), context);
    }

    private TagInfo setUp(AbstractCustomTag tag, String... attributes)
    {
        return setUp(tag, context, out, attributes);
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
