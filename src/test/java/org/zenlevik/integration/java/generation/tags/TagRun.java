package org.zenlevik.integration.java.generation.tags;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jet.BufferedJET2WriterImpl;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.taglib.AbstractConditionalTag;
import org.eclipse.jet.taglib.AbstractCustomTag;
import org.eclipse.jet.taglib.AbstractEmptyTag;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.generation.ArtifactBuilderContext;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.host.JavaIntegrationHost;
import org.zenlevik.integration.java.generation.configuration.ConfigurableGenerationContext;

/**
 * Runs tags as a JET template does: a new tag per use, context, tag info and writer set, then the tag's action.
 */
public final class TagRun
{
    private TagRun()
    {
    }

    /** A new workspace project with its stored project model (and generation specifications). */
    public static Project modelingProject(String name) throws CoreException, PersistenceException
    {
        JavaIntegrationHost.register();
        IProject iProject = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
        iProject.create(null);
        iProject.open(null);
        Project project = ZenlevikModelFactory.createInstance(Project.class);
        project.setName(name);
        project.create(null);
        return project;
    }

    /** A template's context over a builder context for the modeling project (may be null). */
    public static JET2Context context(IProject modelingProject)
    {
        return new JET2Context(new ArtifactBuilderContext(new ConfigurableGenerationContext(modelingProject)));
    }

    /** Runs an empty tag; returns what it wrote. attributes: name, value, ... */
    public static String empty(AbstractEmptyTag tag, JET2Context context, String... attributes)
    {
        BufferedJET2WriterImpl out = new BufferedJET2WriterImpl();
        TagInfo td = prepare(tag, context, out, attributes);
        tag.doAction(td, context, out);
        return out.getContent();
    }

    /** Evaluates a conditional tag. */
    public static boolean condition(AbstractConditionalTag tag, JET2Context context, String... attributes)
    {
        TagInfo td = prepare(tag, context, new BufferedJET2WriterImpl(), attributes);
        return tag.doEvalCondition(td, context);
    }

    private static TagInfo prepare(AbstractCustomTag tag, JET2Context context, BufferedJET2WriterImpl out, String... attributes)
    {
        TagInfo td = new TagInfo("test", attributes);
        tag.setContext(context);
        tag.setTagInfo(td);
        tag.setOut(out);
        return td;
    }
}
