/*
 * Builds one modelling project once for the whole class and checks the generation models that its
 * elements adapt to through IGenModel. The project holds two data types, a conversation and a web
 * controller with five action mappings. It also holds three operations, two actions and a step
 * graph with a nested container and a loop back to the first step. buildModel fills the static
 * fields that every test reads, so the tests share one model. Changes a test makes to it stay for
 * the tests run after it, except the Groovy flags, which are reset in a finally block.
 */
package org.zenlevik.integration.java.generation.genmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.zenlevik.integration.java.generation.GenerationTestModels.create;
import static org.zenlevik.integration.java.generation.GenerationTestModels.inModels;
import static org.zenlevik.integration.java.generation.GenerationTestModels.text;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.internal.xpath.NodeSetImpl;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.core.ZenlevikSettings;
import org.zenlevik.core.generation.ArtifactBuilder;
import org.zenlevik.core.generation.ArtifactBuilderContext;
import org.zenlevik.core.generation.IGenModel;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.Language;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.action.impl.ActionImpl;
import org.zenlevik.core.model.action.step.ContainerStep;
import org.zenlevik.core.model.action.step.Step;
import org.zenlevik.core.model.action.step.impl.ContainerStepImpl;
import org.zenlevik.core.model.action.step.impl.StepImpl;
import org.zenlevik.core.model.data.DataStore;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.impl.DataTypeImpl;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;
import org.zenlevik.core.model.service.zenlevik.impl.ZenlevikServiceOperationImpl;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.variable.VariablePath;
import org.zenlevik.core.model.variable.WebVariableDeclaration;
import org.zenlevik.core.model.variable.impl.VariableDeclarationImpl;
import org.zenlevik.core.model.variable.impl.VariablePathImpl;
import org.zenlevik.core.model.variable.impl.VariableTextImpl;
import org.zenlevik.core.model.web.ActionMapping;
import org.zenlevik.core.model.web.Conversation;
import org.zenlevik.core.model.web.ViewAlias;
import org.zenlevik.core.model.web.WebApplication;
import org.zenlevik.core.model.web.WebController;
import org.zenlevik.core.model.web.impl.ActionMappingImpl;
import org.zenlevik.core.model.web.impl.ViewAliasImpl;
import org.zenlevik.core.model.web.impl.WebApplicationImpl;
import org.zenlevik.integration.java.generation.GenerationTestModels;

/**
 * The generation models as templates get them (adapting model elements to IGenModel), on a project with a web
 * application, a web controller with several mappings, conversations, operations and actions.
 */
public class GenModelsTest
{
    /**
     * Project name used to place every model file, and to fetch the IProject whose generation
     * settings the action test reads and changes.
     */
    private static final String NAME = "genModelsTest";

    private static Project project;
    private static DataStore store;
    /**
     * Kept as DataTypeImpl so setDataStore can be called; customer is the only type given a data
     * store.
     */
    private static DataTypeImpl customer;
    private static DataTypeImpl note;
    /**
     * Controller that mapping() adds every action mapping to, and the parent that operation()
     * gives to browse and pay.
     */
    private static WebController shop;
    private static Conversation cart;
    private static ZenlevikServiceOperationImpl browse;
    private static ZenlevikServiceOperationImpl pay;
    private static ZenlevikServiceOperationImpl audit;
    private static ActionImpl checkout;
    private static ActionImpl review;
    private static ActionMappingImpl list;
    private static ActionMappingImpl edit;
    private static ActionMappingImpl save;
    private static ActionMappingImpl confirm;
    private static ActionMappingImpl help;
    /**
     * Steps of checkout, kept so the tests can compare the step orders and method lists against
     * them.
     */
    private static StepImpl first;
    private static ContainerStepImpl loop;
    private static StepImpl inner;
    private static StepImpl groovyInner;
    private static StepImpl last;

    @BeforeClass
    public static void buildModel() throws Exception
    {
        project = GenerationTestModels.projectModel(NAME, "models");

        store = inModels(NAME, create(DataStore.class), "Store.datastore");
        customer = inModels(NAME, create(DataType.class), "Customer.datatype");
        // Note gets no store, so the project and conversation models are expected to report store
        // alone although both types are variables.
        customer.setDataStore(store);
        note = inModels(NAME, create(DataType.class), "Note.datatype");
        // The project takes plain VariableDeclarations, while the conversation below takes
        // WebVariableDeclarations.
        project.getVariables().add(variable(VariableDeclaration.class, customer));
        project.getVariables().add(variable(VariableDeclaration.class, note));

        cart = inModels(NAME, create(Conversation.class), "web/Cart.conversation");
        cart.getVariables().add(variable(WebVariableDeclaration.class, customer));
        // Customer is added twice on purpose: the conversation test still expects store only once,
        // so duplicate variables must collapse.
        cart.getVariables().add(variable(WebVariableDeclaration.class, customer));
        cart.getVariables().add(variable(WebVariableDeclaration.class, note));
        shop = inModels(NAME, create(WebController.class), "web/Shop.webcontroller");
        browse = operation("browse");
        pay = operation("pay");
        // Audit is made without a parent and is given no mapping, which is the case of an
        // operation with no request mapping.
        audit = inModels(NAME, create(ZenlevikServiceOperation.class), "Audit/audit.swoperation");
        checkout = inModels(NAME, create(Action.class), "web/Shop/browse/checkout.action");
        review = inModels(NAME, create(Action.class), "web/Shop/pay/review.action");
        // Each operation owns exactly one action, so an action's enclosing operation is fixed
        // here.
        browse.getActions().add(checkout);
        pay.getActions().add(review);

        // Browse gets two mappings (list, edit) and pay gets one (save), which makes pay, and not
        // browse, a single-mapping operation. The list URL has no leading slash and the edit URL
        // does, yet both come back as "/list.htm" and "/edit.htm".
        list = mapping("list.htm", browse, checkout, "/WEB-INF/jsp/list.jsp", true);
        // The edit view is a variable template with no static text; the mapping test later
        // attaches the variable path it refers to.
        edit = mapping("/edit.htm", browse, null, "${target}", false);
        // The error view uses a lower-case "web-inf" and is a redirect; the expected redirect URL
        // "/Redirect/jsp/Edit.JSP" keeps the rest of the path exactly as written.
        edit.setBindingErrorView(text("/web-inf/jsp/Edit.JSP"));
        edit.setBindingErrorViewIsRedirect(true);
        edit.setBinding(true);
        // Setting both a validator class and a method is what the mapping test expects to make
        // isCustomValidator true.
        edit.setValidationClassName("com.acme.EditValidator");
        edit.setValidationMethodName("validate");
        save = mapping("save.htm", pay, review, "/WEB-INF/jsp/list.jsp", true);
        // An absolute http view that redirects is the plain-redirect case, as opposed to a
        // redirect to a WEB-INF view.
        confirm = mapping("confirm.htm", null, checkout, "http://example.invalid/done", true);
        // Help has neither operation nor action, so it is view-only. Its binding flag is set, yet
        // isBinding is expected to be false.
        help = mapping("help.htm", null, null, "/help.jsp", false);
        help.setBinding(true);
        // Three mappings share the one conversation, and the controller model must list it only
        // once.
        list.setConversation(cart);
        save.setConversation(cart);
        edit.setConversation(cart);

        WebApplicationImpl webApplication = create(WebApplication.class);
        webApplication.getWebControllers().add(shop);
        // Two aliases point at list.jsp and one at li-st.jsp. The servlet names built from a JSP's
        // letters come out equal for both files, so the second is expected to get a suffix.
        webApplication.getViewAliases().add(alias("/WEB-INF/jsp/list.jsp", "list"));
        webApplication.getViewAliases().add(alias("/WEB-INF/jsp/list.jsp", "/all"));
        webApplication.getViewAliases().add(alias("/WEB-INF/jsp/li-st.jsp", "other"));
        project.setWebApplication(webApplication);

        // checkout: first -> loop { inner -> groovyInner } -> last -> first (back)
        first = step(checkout.getSteps(), StepImpl.class, "first");
        // Created as a container so it can hold inner and groovyInner as its own steps with its
        // own start step.
        loop = step(checkout.getSteps(), ContainerStepImpl.class, "loop");
        inner = step(loop.getSteps(), StepImpl.class, "inner");
        groovyInner = step(loop.getSteps(), StepImpl.class, "groovyInner");
        // This is the only Groovy step, so it is the one entry expected in getGroovySteps.
        groovyInner.setLanguage(Language.GROOVY);
        last = step(checkout.getSteps(), StepImpl.class, "last");
        checkout.setStartStep(first);
        first.getNextSteps().add(loop);
        loop.setStartStep(inner);
        inner.getNextSteps().add(groovyInner);
        loop.getNextSteps().add(last);
        // This back edge reaches first a second time, and that is why first is expected to get a
        // method of its own.
        last.getNextSteps().add(first);
    }

    /**
     * The factory creates the requested interface type, and the result is cast to
     * VariableDeclarationImpl to set the data type. It is cast back so one helper serves both
     * plain and web declarations. The declared type is the data type's complex type, not the
     * DataType itself.
     */
    private static <T extends VariableDeclaration> T variable(Class<T> type, DataType dataType)
    {
        VariableDeclarationImpl variable = (VariableDeclarationImpl) ZenlevikModelFactory.createInstance(type);
        variable.setDataType(dataType.getComplexDataType());
        return type.cast(variable);
    }

    private static ZenlevikServiceOperationImpl operation(String name)
    {
        // The file path puts the operation under web/Shop, and setParent links it to the
        // controller object as well.
        ZenlevikServiceOperationImpl operation = inModels(NAME, create(ZenlevikServiceOperation.class), "web/Shop/" + name + ".swoperation");
        operation.setParent(shop);
        return operation;
    }

    /**
     * Besides building the mapping, this appends it to shop's action mappings, so the call order
     * in buildModel is the order of the controller's mappings. Operation and action may be null,
     * and the view string is wrapped as a text template.
     */
    private static ActionMappingImpl mapping(String url, ZenlevikServiceOperation operation, Action action, String view,
        boolean redirect)
    {
        ActionMappingImpl mapping = create(ActionMapping.class);
        mapping.setUrl(url);
        mapping.setOperation(operation);
        mapping.setAction(action);
        mapping.setView(text(view));
        mapping.setViewIsRedirect(redirect);
        shop.getActionMappings().add(mapping);
        return mapping;
    }

    private static ViewAlias alias(String view, String url)
    {
        ViewAliasImpl alias = create(ViewAlias.class);
        alias.setView(view);
        alias.setUrl(url);
        return alias;
    }

    /**
     * ContainerStepImpl asks the factory for a ContainerStep, and any other type asks for a Step.
     * The cast to T only succeeds when the factory's instance has that class. The step is appended
     * to the given list with just its id set.
     */
    private static <T extends StepImpl> T step(List<Step> steps, Class<T> type, String id)
    {
        Class<?> model = type == ContainerStepImpl.class ? ContainerStep.class : Step.class;
        T step = type.cast(ZenlevikModelFactory.createInstance(model));
        step.setId(id);
        steps.add(step);
        return step;
    }

    private static IGenModel genModel(Object element)
    {
        // The adapter lookup templates use. For an action it gives null outside a build, as the
        // action test checks first.
        return ((IZenlevikElement) element).getAdapter(IGenModel.class);
    }

    @Test
    public void webControllerListsUrlsRedirectsConversationsAndActions() throws Exception
    {
        WebControllerGenModel genModel = (WebControllerGenModel) genModel(shop);
        // Seven URLs are expected: the five mapping URLs, each with a leading slash, plus one per
        // WEB-INF redirect view. list.jsp is shared by list and save but appears once, and
        // confirm's http view adds none.
        assertEquals(new HashSet<String>(Arrays.asList("/list.htm", "/edit.htm", "/save.htm", "/confirm.htm", "/help.htm",
            "/Redirect/jsp/list.jsp", "/Redirect/jsp/Edit.JSP")), WebControllerGenModel.getUrls(shop));
        // Two redirects match the two distinct WEB-INF redirect targets, list.jsp and Edit.JSP.
        assertEquals(2, genModel.getRedirects().size());
        assertEquals(Arrays.asList(cart), Arrays.asList(genModel.getReferencedConversations().toArray()));
        // Compared as sets, because checkout is referenced by both list and confirm.
        assertEquals(new HashSet<Action>(Arrays.asList(checkout, review)), new HashSet<Action>(genModel.getReferencedActions()));
    }

    @Test
    public void actionMappingsSplitStaticAndVariableViews() throws Exception
    {
        // Built directly rather than adapted; the edit model below comes through the adapter, so
        // both routes are covered.
        ActionMappingGenModel listModel = new ActionMappingGenModel(list);
        assertEquals("/WEB-INF/jsp/list.jsp", listModel.getStaticView());
        assertNull(listModel.getVariableView());
        // A redirecting view under /WEB-INF/ is the WEB-INF redirect case. Its URL swaps that
        // prefix, so "/WEB-INF/jsp/list.jsp" becomes "/Redirect/jsp/list.jsp".
        assertTrue(listModel.isViewWebinfRedirect());
        assertFalse(listModel.isViewPlainRedirect());
        assertEquals("/Redirect/jsp/list.jsp", listModel.getWebinfRedirectView().getRedirectUrl());
        assertFalse(listModel.isBinding());
        assertFalse(listModel.isCustomValidator());
        // False because list's operation, browse, also serves edit.
        assertFalse(listModel.isSingleMappingOperation());

        // The model is taken before the path is added, yet getVariableView then returns it, so the
        // view is read from the mapping on each call.
        ActionMappingGenModel editModel = (ActionMappingGenModel) genModel(edit);
        VariablePathImpl target = create(VariablePath.class);
        VariableDeclarationImpl targetVariable = create(VariableDeclaration.class);
        targetVariable.setName("target");
        target.setRoot(targetVariable);
        ((VariableTextImpl) edit.getView()).getVariablePaths().add(target);
        assertNull(editModel.getStaticView());
        assertSame(target, editModel.getVariableView());
        assertEquals("/web-inf/jsp/Edit.JSP", editModel.getStaticErrorView());
        assertTrue(editModel.isErrorViewWebinfRedirect());
        assertEquals("/Redirect/jsp/Edit.JSP", editModel.getWebinfRedirectErrorView().getRedirectUrl());
        assertTrue(editModel.isCustomValidator());
        assertTrue(editModel.isBinding());
        assertFalse(editModel.isMappingMethodOperationName());

        // Save is pay's only mapping.
        assertTrue(new ActionMappingGenModel(save).isSingleMappingOperation());
        assertTrue(new ActionMappingGenModel(confirm).isViewPlainRedirect());
        ActionMappingGenModel helpModel = new ActionMappingGenModel(help);
        assertTrue(helpModel.isViewOnly());
        assertFalse(helpModel.isBinding());
        assertFalse(helpModel.isMappingMethodOperationName());
    }

    @Test
    public void operationsCountTheirRequestMappings() throws Exception
    {
        // Browse has two mappings, so it is not a single-mapping operation and is still generated
        // as an operation of its own.
        OperationGenModel browseModel = (OperationGenModel) genModel(browse);
        assertTrue(browseModel.getHasRequestMapping());
        assertFalse(browseModel.isSingleMappingOperation());
        assertTrue(browseModel.getShouldGenerateOperation());
        assertEquals(1, browseModel.getOperation().getActions().size());
        // Pay's single mapping means no separate operation is expected. Its code instead returns
        // from a nested method.
        OperationGenModel payModel = (OperationGenModel) genModel(pay);
        assertTrue(payModel.isSingleMappingOperation());
        assertFalse(payModel.getShouldGenerateOperation());
        assertTrue(payModel.getShouldReturnFromNestedMethod());
        // With no mapping at all, audit is still generated but does not return from a nested
        // method.
        OperationGenModel auditModel = (OperationGenModel) genModel(audit);
        assertFalse(auditModel.getHasRequestMapping());
        assertTrue(auditModel.getShouldGenerateOperation());
        assertFalse(auditModel.getShouldReturnFromNestedMethod());
        // Both operations are switched to Groovy before browse is asked again. The finally block
        // restores them, because the other tests read the same objects.
        pay.setGroovy(true);
        browse.setGroovy(true);
        try
        {
            assertFalse(browseModel.getShouldGenerateOperation());
        }
        finally
        {
            pay.setGroovy(false);
            browse.setGroovy(false);
        }
    }

    @Test
    public void projectAndConversationFindDataStoresAndServletMappings() throws Exception
    {
        ZenlevikProjectGenModel projectModel = (ZenlevikProjectGenModel) genModel(project);
        assertEquals(Arrays.asList(store), Arrays.asList(projectModel.getVariableDataStores().toArray()));
        // Expected in plain string order: "/Redirect..." sorts before "/confirm..." because
        // upper-case letters come before lower-case ones.
        assertEquals(Arrays.asList("/Redirect/jsp/Edit.JSP", "/Redirect/jsp/list.jsp", "/confirm.htm", "/edit.htm",
            "/help.htm", "/list.htm", "/save.htm"), Arrays.asList(projectModel.getActionUrls().toArray()));
        // one servlet per JSP, named by the JSP's letters and kept unique
        Set<String> servletNames = new HashSet<String>();
        // Each JSP keeps its alias URLs in the order the aliases were added, so list.jsp gives
        // "/list" then "/all".
        for (JspServletMapping mapping : projectModel.getAliases())
        {
            servletNames.add(mapping.getServletName());
            assertEquals(mapping.getJspFile().equals("/WEB-INF/jsp/list.jsp") ? Arrays.asList("/list", "/all")
                : Arrays.asList("/other"), mapping.getUrlPatterns());
        }
        assertEquals(new HashSet<String>(Arrays.asList("WEBINFjsplistjsp", "WEBINFjsplistjsp0")), servletNames);
        // Customer appears twice in cart's variables, but store is expected once.
        assertEquals(Arrays.asList(store), Arrays.asList(((ConversationGenModel) genModel(cart)).getVariableDataStores().toArray()));
    }

    @Test
    public void actionGenModelsAreSharedWithinABuildAndWalkTheSteps() throws Exception
    {
        assertNull(genModel(checkout));
        // Project whose "action.step.threshold" setting is read, and then changed, below.
        final IProject iProject = ResourcesPlugin.getWorkspace().getRoot().getProject(NAME);
        // Array that carries the models out of the anonymous builder, because they can only be
        // obtained while the build runs.
        final ActionGenModel[] built = new ActionGenModel[2];
        // The build runs with no resources only so that generate is called inside a build. Both
        // lookups must happen there, or the assertions below would see null.
        new ArtifactBuilder(new ArtifactBuilderContext(null))
        {
            @Override
            protected void generate(IResource[] resources)
            {
                built[0] = (ActionGenModel) genModel(checkout);
                // Reached from a step nested in the container, yet expected to be the very
                // instance the action adapted to, so one model is shared by an action's steps
                // within a build.
                built[1] = ActionGenModelUtils.getActionGenModel(inner);
            }
        }.build(new IResource[0]);
        ActionGenModel genModel = built[0];
        assertSame(genModel, built[1]);
        // The container's own steps follow the container, and first is listed once although the
        // back edge reaches it again.
        assertEquals(Arrays.asList(first, loop, inner, groovyInner, last), genModel.getOrderedSteps());
        assertEquals(Arrays.asList(groovyInner), genModel.getGroovySteps());
        // the container step and the step reached again get methods of their own
        assertEquals(Arrays.asList(loop, first), genModel.getMethodSteps());
        // Three is asserted here, while getOrderedSteps lists five steps.
        assertEquals(3, genModel.getStepCount());
        assertFalse(genModel.isStepThresholdExceeded());
        // At the default threshold of "-1" the threshold is not exceeded, so only loop and first
        // are method steps.
        assertEquals("-1", ZenlevikSettings.getInstance("org.zenlevik.integration.java").getProperty(iProject, "action.step.threshold"));
        assertTrue(genModel.isStepMethod(loop));
        assertFalse(genModel.isStepMethod(inner));

        // With the threshold at 2 and a count of 3, a fresh model reports it exceeded and makes
        // every step, inner included, a method step: five in all. The setting stays on the project
        // afterwards.
        ZenlevikSettings.getInstance("org.zenlevik.integration.java").setProperty(iProject, "action.step.threshold", "2");
        ActionGenModel large = new ActionGenModel(checkout);
        assertTrue(large.isStepThresholdExceeded());
        assertTrue(large.isStepMethod(inner));
        assertEquals(5, large.getMethodSteps().size());

        // Return flags are kept per method name. Required plus should-generate gives a return,
        // setNeverReturn then overrides it, and an unknown name gives false.
        genModel.setReturnRequired("doLoop");
        genModel.stepMethodShouldGenerateReturn("doLoop");
        assertTrue(genModel.isReturnRequired("doLoop") && genModel.shouldGenerateReturn("doLoop"));
        genModel.setNeverReturn("doLoop");
        assertFalse(genModel.shouldGenerateReturn("doLoop"));
        assertFalse(genModel.shouldGenerateReturn("other"));
        // The first call answers false and marks the method steps as generated, so the second call
        // answers true.
        assertFalse(genModel.isMethodStepsGenerated());
        assertTrue(genModel.isMethodStepsGenerated());
    }

    @Test
    public void actionsAndMethodNamesComeFromTheJetContext()
    {
        JET2Context context = new JET2Context(null);
        // With no "action" variable in the context there is no action.
        assertNull(ActionGenModelUtils.getAction(context));
        // The action is passed as an XPath node set, as a template would select it, and getAction
        // is expected to return the element in it.
        NodeSetImpl actions = new NodeSetImpl();
        actions.add(review);
        context.setVariable("action", actions);
        assertSame(review, ActionGenModelUtils.getAction(context));
        // With only currentOperation set, the enclosing name is the operation's name, here "pay".
        // A stepMethodDeclaration set afterwards takes precedence.
        context.setVariable("currentOperation", pay);
        assertEquals("pay", ActionGenModelUtils.getEnclosingStepMethodName(context));
        context.setVariable("stepMethodDeclaration", "reviewStep1");
        assertEquals("reviewStep1", ActionGenModelUtils.getEnclosingStepMethodName(context));
    }
}
