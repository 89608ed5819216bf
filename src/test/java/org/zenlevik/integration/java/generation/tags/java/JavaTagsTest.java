package org.zenlevik.integration.java.generation.tags.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jet.taglib.java.JavaActionsUtil;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.core.generation.jet.CoreGenerationContext;
import org.zenlevik.core.model.impl.ProjectImpl;
import org.zenlevik.core.model.type.PrimitiveType;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.variable.impl.VariableDeclarationImpl;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.host.JavaIntegrationHost;
import org.zenlevik.integration.java.generation.GenerationTestModels;
import org.zenlevik.integration.java.generation.adapter.IJavaTypeEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.JavaTypeEmitter;
import org.zenlevik.integration.java.generation.tags.TagRunner;

public class JavaTagsTest
{
    private static IProject project;

    @BeforeClass
    public static void setUp() throws Exception
    {
        EclipseRuntime.start();
        JavaIntegrationHost.register();
        CoreGenerationContext.registerEmitter(IJavaTypeEmitter.class, JavaTypeEmitter.class);
        project = ResourcesPlugin.getWorkspace().getRoot().getProject("JavaTagsTest");
        project.create(null);
        project.open(null);
    }

    private static VariableDeclaration variable(String name, PrimitiveType type, boolean collection)
    {
        ProjectImpl model = new ProjectImpl();
        model.setName("JavaTagsTest");
        VariableDeclarationImpl variable = GenerationTestModels.variable(name, GenerationTestModels.primitive(type));
        variable.setCollection(collection);
        model.getVariables().add(variable);
        return variable;
    }

    @Test
    public void javaTypeOfAVariableWithItsImports()
    {
        TagRunner runner = new TagRunner(project);
        runner.context.setVariable("names", variable("names", PrimitiveType.TEXT, true));
        runner.context.setVariable("count", variable("count", PrimitiveType.INTEGER, false));

        assertEquals("java.util.Set<java.lang.String>", runner.run(new JavaTypeTag(), "select", "$names", "package", "true"));
        assertEquals("java.util.LinkedHashSet<java.lang.String>", runner.run(new JavaTypeTag(), "select", "$names", "package", "true",
            "emitCollectionPolicy", "concrete"));
        assertEquals("java.lang.String", runner.run(new JavaTypeTag(), "select", "$names", "emitCollectionPolicy", "omit"));
        assertEquals("", runner.run(new JavaTypeTag(), "select", "$names", "emitRawCollection", "true", "var", "type", "emit", "false"));
        assertEquals("Set", runner.context.getVariable("type"));

        runner.run(new JavaTypeTag(), "select", "$names", "emitIncludes", "true");
        assertTrue(JavaActionsUtil.getImportManager(runner.out).getImports().contains("java.util.Set"));
        assertEquals("", runner.run(new JavaTypeTag(), "select", "$nothing"));
    }

    @Test
    public void javaStringLiteralOfTheSelectedText()
    {
        TagRunner runner = new TagRunner(project);
        runner.context.setVariable("text", "say \"hi\"");
        assertEquals("say \\\"hi\\\"", runner.run(new JavaStringTag(), "select", "$text"));
        assertEquals("", runner.run(new JavaStringTag(), "select", "$missing"));
    }

    @Test
    public void basePackageAndReturnTypeOfANonOperation() throws Exception
    {
        TagRunner runner = new TagRunner(project);
        ((CoreGenerationContext) runner.builderContext().getGenerationContext())
            .setArtifactSet(CoreArtifactSet.getArtifactSet(JavaIntegrationHost.ARTIFACT_SET_ID));
        assertEquals("${project.name}", runner.run(new BasePackageTag()));
        runner.context.setVariable("count", variable("count", PrimitiveType.INTEGER, false));
        assertEquals("String", runner.run(new OperationReturnTypeTag(), "select", "$count"));
    }
}
