/*
 * Exercises bean and web-controller JET tags against model elements built in memory. Each test
 * creates elements through ZenlevikModelFactory, binds them as variables in a TagRunner context,
 * runs a tag whose "select" attribute picks one of them by XPath, and compares the written text or
 * the condition result. setUp starts the Eclipse runtime once for the class and opens a workspace
 * project; the store helper depends on that project because it creates model resources under
 * /BeanTagsTest/models/. The helpers create, store, mapping and input build the pieces that the
 * last test wires into a controller with two operations.
 */
package org.zenlevik.integration.java.generation.tags.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.java.JavaActionsUtil;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.web.bind.annotation.RequestMethod;
import org.zenlevik.core.generation.impl.CoreGenerationModelImpl;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.model.bean.Method;
import org.zenlevik.core.model.bean.Modifier;
import org.zenlevik.core.model.impl.CoreImpl;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.persistence.PersistenceManager;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;
import org.zenlevik.core.model.service.zenlevik.impl.ZenlevikServiceOperationImpl;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.variable.impl.VariableDeclarationImpl;
import org.zenlevik.core.model.web.ActionMapping;
import org.zenlevik.core.model.web.ModelAttribute;
import org.zenlevik.core.model.web.RequestMappingInput;
import org.zenlevik.core.model.web.RequestMappingInputType;
import org.zenlevik.core.model.web.WebController;
import org.zenlevik.core.model.web.impl.ActionMappingImpl;
import org.zenlevik.core.model.web.impl.ModelAttributeImpl;
import org.zenlevik.core.model.web.impl.RequestMappingInputImpl;
import org.zenlevik.core.model.web.impl.WebControllerImpl;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.integration.java.generation.tags.TagRunner;

public class BeanTagsTest
{
    /**
     * Runs once before any test, so every test shares one runtime and one project.
     */
    @BeforeClass
    public static void setUp() throws Exception
    {
        // The runtime has to be up before ResourcesPlugin can hand out the workspace.
        EclipseRuntime.start();
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("BeanTagsTest");
        // Null is passed as the progress monitor to both create and open; the project must be open
        // before store can add resources under it.
        project.create(null);
        project.open(null);
    }

    /**
     * Modifiers are written space-separated in the order they were added, so adding PUBLIC then
     * STATIC yields "public static".
     */
    @Test
    public void modifiersOfAMethodInDeclarationOrder()
    {
        Method method = ZenlevikModelFactory.createInstance(Method.class);
        method.getModifiers().add(Modifier.PUBLIC);
        method.getModifiers().add(Modifier.STATIC);
        TagRunner runner = new TagRunner(null);
        runner.context.setVariable("method", method);
        assertEquals("public static", runner.run(new GetModifiersTag(), "select", "$method"));
        // Selecting a plain string, which is not a model element, writes nothing instead of
        // failing.
        runner.context.setVariable("method", "not an element");
        assertEquals("", runner.run(new GetModifiersTag(), "select", "$method"));
    }

    /**
     * The "modifiers" list is comma-separated, case-insensitive and order-free ("static,Public"
     * matches). Every name in it must be present, so an unknown name like "nosuch" makes the
     * condition false. Any present name in "notModifiers" makes it false, while unknown names
     * there are ignored. With neither attribute the condition is true.
     */
    @Test
    public void modifiersConditionRequiresAllListedAndNoneExcluded()
    {
        Method method = ZenlevikModelFactory.createInstance(Method.class);
        method.getModifiers().add(Modifier.PUBLIC);
        method.getModifiers().add(Modifier.STATIC);
        TagRunner runner = new TagRunner(null);
        runner.context.setVariable("method", method);
        // An ActionMapping has no modifiers; it is bound here only for the last assertion.
        runner.context.setVariable("mapping", mapping("/x", null));

        assertTrue(runner.condition(new HasModifiersTag(), "select", "$method", "modifiers", "static,Public"));
        assertTrue(runner.condition(new HasModifiersTag(), "select", "$method", "modifiers", "public",
            "notModifiers", "final,nosuch,abstract"));
        assertTrue(runner.condition(new HasModifiersTag(), "select", "$method"));
        assertFalse(runner.condition(new HasModifiersTag(), "select", "$method", "modifiers", "public,final"));
        assertFalse(runner.condition(new HasModifiersTag(), "select", "$method", "modifiers", "public,nosuch"));
        assertFalse(runner.condition(new HasModifiersTag(), "select", "$method", "notModifiers", "final,static"));
        // an element without modifiers never matches
        assertFalse(runner.condition(new HasModifiersTag(), "select", "$mapping"));
    }

    /** Contributions see the selected element; their failures end the template as tag errors. */
    @Test
    public void contributionsGetTheSelectedElementAndFailAsTagErrors()
    {
        // The name "picked" is what the failing contribution below reads back through getModel().
        VariableDeclarationImpl variable = create(VariableDeclaration.class);
        variable.setName("picked");
        TagRunner runner = new TagRunner(null);
        runner.context.setVariable("variable", variable);
        // Throwing the variable's name proves that getModel() returns the selected element at the
        // moment contributions are asked for.
        ContributingAnnotationTag failing = new ContributingAnnotationTag()
        {
            @Override
            public void getAnnotationContributions(JET2Context context, JET2Writer out) throws CoreException
            {
                throw new PersistenceException(((VariableDeclaration) getModel()).getName());
            }
        };
        try
        {
            runner.run(failing, "select", "$variable");
            // Reached only if run returns normally, which would mean the failure was swallowed.
            fail();
        }
        catch (JET2TagException e)
        {
            // The tag exception keeps the original PersistenceException as its cause, so its
            // message is still "picked".
            assertEquals("picked", e.getCause().getMessage());
        }
        // nothing selected: no annotation
        assertEquals("", runner.run(new ClassDeclarationAnnotation(), "select", "$variable/missing"));
    }

    /**
     * The unchecked cast lets callers assign straight to an Impl type. A mismatch surfaces as a
     * ClassCastException at the caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    private static <T> T create(Class<? super T> type)
    {
        return (T) ZenlevikModelFactory.createInstance(type);
    }

    /**
     * Names the element after the path's last segment without its extension, e.g.
     * "web/Shop/browse.swoperation" gives "browse". It then adds the element to a new resource at
     * /BeanTagsTest/models/ followed by the path.
     */
    private static <T extends Core> T store(T core, String path)
    {
        ((CoreImpl) core).setName(new org.eclipse.core.runtime.Path(path).removeFileExtension().lastSegment());
        // The resource lives inside the project opened in setUp, so store cannot run before setUp.
        PersistenceManager.getProvider().createResource(URI.createPlatformResourceURI("/BeanTagsTest/models/" + path, true))
            .getContents().add(core);
        return core;
    }

    /**
     * Request methods are appended in the order given; params may be null or empty.
     */
    private static ActionMappingImpl mapping(String url, String params, RequestMethod... methods)
    {
        ActionMappingImpl mapping = create(ActionMapping.class);
        mapping.setUrl(url);
        mapping.setParams(params);
        for (RequestMethod method : methods)
        {
            mapping.getRequestMethods().add(method);
        }
        return mapping;
    }

    private static RequestMappingInputImpl input(VariableDeclaration variable, RequestMappingInputType type, String value,
        boolean required)
    {
        RequestMappingInputImpl input = create(RequestMappingInput.class);
        input.setInput(variable);
        input.setMappedAs(type);
        input.setValue(value);
        input.setRequired(required);
        return input;
    }

    /**
     * A controller "Shop" with a class-level mapping, an operation "browse" mapped to list.htm
     * with two inputs, and an operation "form" backed by a model attribute.
     */
    @Test
    public void springAnnotationsOfAControllerItsOperationsAndTheirInputs()
    {
        WebControllerImpl shop = store(create(WebController.class), "web/Shop.webcontroller");
        // With two methods and a URL, the expected class annotation names both, method first and
        // then value.
        shop.setControllerRequestMapping(mapping("/shop", "", RequestMethod.GET, RequestMethod.POST));
        ZenlevikServiceOperationImpl browse = store(create(ZenlevikServiceOperation.class), "web/Shop/browse.swoperation");
        browse.setParent(shop);
        ZenlevikServiceOperationImpl form = store(create(ZenlevikServiceOperation.class), "web/Shop/form.swoperation");
        form.setParent(shop);
        VariableDeclarationImpl query = create(VariableDeclaration.class);
        query.setName("query");
        VariableDeclarationImpl order = create(VariableDeclaration.class);
        order.setName("order");
        browse.getInputs().add(query);
        browse.getInputs().add(order);
        // A mapping with only a URL is expected in the short single-value form,
        // "@RequestMapping(\"list.htm\") ", with a trailing space.
        ActionMappingImpl list = mapping("list.htm", null);
        list.setOperation(browse);
        // A request parameter that is not required is written with required=false and its value
        // "q".
        list.getInputMappings().add(input(query, RequestMappingInputType.REQUESTPARAM, "q", false));
        // A required model-attribute input is expected as a bare "@ModelAttribute ".
        list.getInputMappings().add(input(order, RequestMappingInputType.MODELATTRIBUTE, "order", true));
        shop.getActionMappings().add(list);
        // A ModelAttribute tied to the "form" operation makes that operation's method annotation
        // "@ModelAttribute(value=\"form\") ".
        ModelAttributeImpl attribute = create(ModelAttribute.class);
        attribute.setOperation(form);
        attribute.setValue("form");
        shop.getModelAttributes().add(attribute);
        TagRunner runner = new TagRunner(null);
        // Binds each element under the name the "$..." selects below use.
        for (Object[] variable : new Object[][] { { "shop", shop }, { "browse", browse }, { "form", form }, { "query", query },
            { "order", order } })
        {
            runner.context.setVariable((String) variable[0], variable[1]);
        }

        assertEquals("@RequestMapping(method={RequestMethod.GET, RequestMethod.POST}, value=\"/shop\")", runner.run(new ClassDeclarationAnnotation(), "select", "$shop"));
        assertEquals("@RequestMapping(\"list.htm\") ", runner.run(new MethodAnnotationTag(), "select", "$browse"));
        assertEquals("@ModelAttribute(value=\"form\") ", runner.run(new MethodAnnotationTag(), "select", "$form"));
        assertEquals("@RequestParam(required=false, value=\"q\")", runner.run(new MethodInputAnnotation(), "select", "$query"));
        assertEquals("@ModelAttribute ", runner.run(new MethodInputAnnotation(), "select", "$order"));
        // Writing RequestMethod constants also records an import for that class in the writer's
        // import manager.
        assertTrue(JavaActionsUtil.getImportManager(runner.out).getImports().contains(RequestMethod.class.getName()));

        // Without generation settings the controller extends nothing.
        assertEquals("", runner.run(new ExtendsTag(), "select", "$shop"));
        CoreGenerationModelImpl generationModel = new CoreGenerationModelImpl();
        generationModel.setExtendsName("BaseController");
        // Adding a CoreGenerationModelImpl with an extends name to the controller's extrinsics is
        // what makes ExtendsTag write "extends BaseController".
        shop.getExtrinsics().add(generationModel);
        assertEquals("extends BaseController", runner.run(new ExtendsTag(), "select", "$shop"));
    }
}
