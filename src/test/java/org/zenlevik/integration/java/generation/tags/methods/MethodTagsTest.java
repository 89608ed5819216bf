/*
 * Tests of the JET tags that name, declare and invoke generated Java methods for actions and
 * steps, choose method bodies and build throws clauses. Setup starts the runtime, registers the
 * Java host and the declaration name emitter, and registers a step descriptor that every built
 * step refers to, then creates a shared project. buildAction creates operation Save in a resource
 * with action Main and the step chain Check, Each, Store. The build helper runs assertions inside
 * an ArtifactBuilder build, so tags see the builder state that holds the action's generation
 * model. InvokeStepTag writes the context variables step and stepMethod, and
 * ShouldGenerateReturnTag reads what was recorded, so the order of tag runs within a test matters.
 */
package org.zenlevik.integration.java.generation.tags.methods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.launching.JavaRuntime;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.core.generation.ArtifactBuilder;
import org.zenlevik.core.generation.jet.CoreGenerationContext;
import org.zenlevik.core.model.Language;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.action.impl.ActionImpl;
import org.zenlevik.core.model.action.step.ContainerStep;
import org.zenlevik.core.model.action.step.Step;
import org.zenlevik.core.model.action.step.impl.StepImpl;
import org.zenlevik.core.model.bean.Method;
import org.zenlevik.core.model.bean.TextualMethodImplementation;
import org.zenlevik.core.model.bean.impl.MethodImpl;
import org.zenlevik.core.model.bean.impl.TextualMethodImplementationImpl;
import org.zenlevik.core.model.persistence.PersistenceManager;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;
import org.zenlevik.core.model.service.zenlevik.impl.ZenlevikServiceOperationImpl;
import org.zenlevik.core.model.variable.Output;
import org.zenlevik.core.step.descriptor.StepDescriptor;
import org.zenlevik.core.step.descriptor.StepGenerationDescriptor;
import org.zenlevik.core.step.registry.StepRegistry;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.host.JavaIntegrationHost;
import org.zenlevik.host.NewProjectWizard;
import org.zenlevik.integration.java.generation.adapter.IDeclarationNameEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.DeclarationNameEmitter;
import org.zenlevik.integration.java.generation.genmodel.ActionGenModelUtils;
import org.zenlevik.integration.java.generation.tags.TagRunner;
import org.zenlevik.integration.java.generation.util.ZenlevikJavaSourceFile;
import org.zenlevik.integration.java.model.providers.exception.ExceptionAdapter;

public class MethodTagsTest
{
    /**
     * The platform line separator; a step invocation in these tests emits two of them.
     */
    private static final String NL = System.getProperty("line.separator");

    private static IProject project;

    @BeforeClass
    public static void setUp() throws Exception
    {
        EclipseRuntime.start();
        JavaIntegrationHost.register();
        CoreGenerationContext.registerEmitter(IDeclarationNameEmitter.class, DeclarationNameEmitter.class);
        // Every step built by step() carries this descriptor id, so this registration must exist
        // before any step tag runs.
        StepRegistry.getSystemInstance().register(new StepDescriptor("test.plain", new StepGenerationDescriptor(false, true)));
        project = ResourcesPlugin.getWorkspace().getRoot().getProject("MethodTagsTest");
        project.create(null);
        project.open(null);
    }

    /** Operation Save, action Main: Check, then the container step Each (a step method), then Store. */
    private static Action buildAction() throws Exception
    {
        ZenlevikServiceOperationImpl operation = (ZenlevikServiceOperationImpl) ZenlevikModelFactory.createInstance(ZenlevikServiceOperation.class);
        operation.setName("Save");
        // The operation is stored in a resource under the shared project, so that it has a
        // container and a location.
        URI uri = URI.createPlatformResourceURI("/MethodTagsTest/Save.operation", true);
        PersistenceManager.getProvider().createResource(uri).getContents().add(operation);
        ActionImpl action = (ActionImpl) ZenlevikModelFactory.createInstance(Action.class);
        action.setName("Main");
        operation.getActions().add(action);
        StepImpl check = step(action, "Check", Step.class);
        StepImpl each = step(action, "Each", ContainerStep.class);
        StepImpl store = step(action, "Store", Step.class);
        // Steps are linked only through next steps: Check to Each to Store, and Check is the
        // action's start step.
        check.getNextSteps().add(each);
        each.getNextSteps().add(store);
        action.setStartStep(check);
        return action;
    }

    private static StepImpl step(Action action, String name, Class<? extends Step> type)
    {
        StepImpl step = (StepImpl) ZenlevikModelFactory.createInstance(type);
        // The id is the lowercased name, so "Check" gets "check"; a second step of the same name
        // needs a distinct id set by the caller.
        step.setId(name.toLowerCase());
        step.setName(name);
        step.setDescriptorId("test.plain");
        step.setParentAction(action);
        return step;
    }

    /** Runs the body as the builder runs templates: with the builder as the running instance. */
    private static void build(TagRunner runner, final Runnable templates) throws Exception
    {
        // The anonymous builder replaces generate with the given body. Building with no resources
        // still runs generate, so the body sees the builder as the running instance.
        new ArtifactBuilder(runner.builderContext())
        {
            @Override
            protected void generate(IResource[] resources)
            {
                templates.run();
            }
        }.build(new IResource[0]);
    }

    @Test
    public void stepMethodsOfAnActionAreNamedInvokedAndToldWhetherToReturn() throws Exception
    {
        final Action action = buildAction();
        final Step check = action.getStartStep();
        final Step each = check.getNextSteps().get(0);
        final TagRunner runner = new TagRunner(project);
        build(runner, new Runnable()
        {
            public void run()
            {
                runner.context.setVariable("action", action);
                // The action method name joins the operation name with a lowercased first letter
                // and the action name: Save and Main give save_Main.
                assertEquals("save_Main", runner.run(new ActionMethodNameTag(), "select", "$action"));

                // the step method of Each: its body runs Each and then Store inline, which ends the method
                runner.context.setVariable("step", each);
                // With a "var" attribute the declaration name is stored rather than emitted. It
                // joins the action method name and the step name, giving save_Main_Each.
                assertEquals("", runner.run(new StepMethodDeclarationTag(), "select", "$step", "var", "stepMethodDeclaration"));
                assertEquals("save_Main_Each", runner.context.getVariable("stepMethodDeclaration"));
                // In method mode Each and then Store are written inline. stepMethod is left at the
                // last step reached, Store, and step is set back to Each afterwards.
                assertEquals(NL + NL, runner.run(new InvokeStepTag(), "select", "$step", "generationMode", "method"));
                assertEquals("save_Main_Store", runner.context.getVariable("stepMethod"));
                assertSame(each, runner.context.getVariable("step"));
                // Store has no next step, so the method ends there and a return is to be
                // generated.
                assertTrue(runner.condition(new ShouldGenerateReturnTag()));

                // the action method: Check inline, then a call of the step method of Each; it does not end there
                runner.context.setVariable("stepMethodDeclaration", "save_Main");
                runner.context.setVariable("step", check);
                // Check is written inline and Each is reached through a call of its step method,
                // so this method does not end with a return of its own. The generation model still
                // records save_Main as needing a return.
                assertEquals(NL + NL, runner.run(new InvokeStepTag(), "select", "$step", "returnRequired", "true"));
                assertEquals("save_Main_Check", runner.context.getVariable("stepMethod"));
                assertSame(check, runner.context.getVariable("step"));
                assertFalse(runner.condition(new ShouldGenerateReturnTag()));
                assertTrue(ActionGenModelUtils.getActionGenModel(action).isReturnRequired("save_Main"));

                // After ReturnRequiredTag has run for the action, ShouldGenerateReturnTag answers
                // true again.
                runner.run(new ReturnRequiredTag(), "select", "$action");
                assertTrue(runner.condition(new ShouldGenerateReturnTag()));
                // The path selects Check's next step, Each; with emit true its declaration name is
                // returned instead of being stored.
                assertEquals("save_Main_Each", runner.run(new StepMethodDeclarationTag(), "select", "$step/nextSteps", "emit", "true"));
            }
        });
    }

    /** Outside a build the action has no generation model: a last step is written inline all the same. */
    @Test
    public void aLastStepIsInlinedWithoutAnActionGenerationModel() throws Exception
    {
        TagRunner runner = new TagRunner(project);
        // Two steps past the start step is Store, the last step of the chain.
        runner.context.setVariable("step", buildAction().getStartStep().getNextSteps().get(0).getNextSteps().get(0));
        assertEquals(NL + NL, runner.run(new InvokeStepTag(), "select", "$step"));
        assertEquals("save_Main_Store", runner.context.getVariable("stepMethod"));
    }

    @Test
    public void stepMethodNamesAreUniquePerContext() throws Exception
    {
        // two steps named Check in one action
        Action action = buildAction();
        Step first = action.getStartStep();
        // Same name as the start step but id check2, so the two steps differ only by id.
        StepImpl second = step(action, "Check", Step.class);
        second.setId("check2");
        TagRunner runner = new TagRunner(project);
        runner.context.setVariable("first", first);
        runner.context.setVariable("second", second);
        assertEquals("save_Main_Check", runner.run(new StepMethodDeclarationTag(), "select", "$first", "emit", "true"));
        // The clashing name gets the suffix _1. Asking again for the first step returns its
        // earlier name, so names stay fixed per step within one context.
        assertEquals("save_Main_Check_1", runner.run(new StepMethodDeclarationTag(), "select", "$second", "emit", "true"));
        assertEquals("save_Main_Check", runner.run(new StepMethodDeclarationTag(), "select", "$first", "emit", "true"));
    }

    @Test
    public void methodNamesAreUniqueAmongTheUsedNames() throws Exception
    {
        TagRunner runner = new TagRunner(project);
        // The indexed parent of the action is the Save operation.
        runner.context.setVariable("op", buildAction().getIndexedParent());
        // With usedNamesVar each name handed out is recorded, so a second request gives Save1.
        // Without the variable nothing is recorded and Save is returned again.
        assertEquals("Save", runner.run(new MethodNameTag(), "select", "$op", "usedNamesVar", "used"));
        assertEquals("Save1", runner.run(new MethodNameTag(), "select", "$op", "usedNamesVar", "used"));
        assertEquals("Save", runner.run(new MethodNameTag(), "select", "$op"));
    }

    @Test
    public void methodBodyComesFromTheExistingSourceThenTheModelTextThenTheDefault() throws Exception
    {
        MethodImpl method = (MethodImpl) ZenlevikModelFactory.createInstance(Method.class);
        TagRunner runner = new TagRunner(project);
        runner.context.setVariable("method", method);

        // A method with no implementation is not textual, and the variable gets Boolean.FALSE
        // rather than a string.
        runner.run(new IsTextualMethodTag(), "select", "$method", "var", "textual");
        assertEquals(Boolean.FALSE, runner.context.getVariable("textual"));
        assertEquals("", runner.run(new GetMethodBodyTextTag(), "select", "$method"));
        method.getOutputs().add(ZenlevikModelFactory.createInstance(Output.class));
        assertEquals("//TODO Implement this method\r\n\treturn null;", runner.run(new GetMethodBodyTextTag(), "select", "$method"));

        TextualMethodImplementationImpl text = (TextualMethodImplementationImpl) ZenlevikModelFactory.createInstance(TextualMethodImplementation.class);
        text.setLanguage(Language.JAVA);
        text.setText("return 1;");
        method.setImplementation(text);
        runner.run(new IsTextualMethodTag(), "select", "$method", "var", "textual");
        assertEquals(Boolean.TRUE, runner.context.getVariable("textual"));
        assertEquals("return 1;", runner.run(new GetMethodBodyTextTag(), "select", "$method"));
        assertTrue(runner.run(new GetMethodBodyTextTag(), "select", "$method", "language", "groovy").startsWith("//TODO"));

        // the target file exists and holds a method marked with the method's model reference: its body wins
        IFile target = javaFile("Calc", "public class Calc {\n    public int calc() {\n        return 2;\n    }\n}\n");
        // The source file's first method is marked with the model method's reference, and the file
        // is made the builder's current file. After that the tag returns the text between that
        // method's braces, whitespace included.
        ZenlevikJavaSourceFile source = new ZenlevikJavaSourceFile(target);
        source.markMemberModelReference(source.getPrimaryType().getMethods()[0], method);
        runner.builderContext().setCurrentFile(target);
        assertEquals("\n        return 2;\n    ", runner.run(new GetMethodBodyTextTag(), "select", "$method"));
    }

    private static IFile javaFile(String name, String source) throws Exception
    {
        IProject javaProject = ResourcesPlugin.getWorkspace().getRoot().getProject("MethodTagsTestJava");
        // The Java project is set up only on first use, with a src source folder and the default
        // JRE container; later calls only add files to it.
        if (!javaProject.exists())
        {
            javaProject.create(null);
            javaProject.open(null);
            IProjectDescription description = javaProject.getDescription();
            description.setNatureIds(new String[] { JavaCore.NATURE_ID });
            javaProject.setDescription(description, null);
            javaProject.getFolder("src").create(true, true, null);
            IJavaProject jp = JavaCore.create(javaProject);
            jp.setRawClasspath(new IClasspathEntry[] { JavaCore.newSourceEntry(javaProject.getFullPath().append("src")),
                JavaRuntime.getDefaultJREContainerEntry() }, null);
        }
        IFile file = javaProject.getFile("src/" + name + ".java");
        // The source is written as UTF-8 bytes, and the new file is returned for use as a
        // generation target.
        file.create(new ByteArrayInputStream(source.getBytes("UTF-8")), true, null);
        return file;
    }

    @Test
    public void throwsListOfAnOperation() throws Exception
    {
        // A project with a JRE on its class path, so findType can resolve the exception classes by
        // name.
        IJavaProject jre = NewProjectWizard.createJavaProject("MethodTagsTestJre", "src");
        ZenlevikServiceOperation operation = ZenlevikModelFactory.createInstance(ZenlevikServiceOperation.class);
        TagRunner runner = new TagRunner(project);
        runner.context.setVariable("operation", operation);
        // An operation with an empty throws list yields no clause at all.
        assertEquals("", runner.run(new ThrowsListTag(), "select", "$operation"));
        // IOException is added twice. The clause lists it once, in order of first appearance, with
        // commas and no spaces.
        for (String name : new String[] {"java.io.IOException", "java.sql.SQLException", "java.io.IOException"})
        {
            operation.getThrowsList().add(new ExceptionAdapter(jre.findType(name), "MethodTagsTestJre"));
        }
        assertEquals("throws java.io.IOException,java.sql.SQLException", runner.run(new ThrowsListTag(), "select", "$operation"));
        runner.context.setVariable("method", ZenlevikModelFactory.createInstance(Method.class));
        // A bean method is not an operation and gets an empty result.
        assertEquals("", runner.run(new ThrowsListTag(), "select", "$method"));
    }
}
