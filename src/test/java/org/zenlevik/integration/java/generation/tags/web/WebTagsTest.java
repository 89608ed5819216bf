/*
 * Sets up one modeling project through the new-project wizard, adds view aliases to its web
 * application and saves it, then runs web tags through a TagRunner and checks what they produce.
 * Tags given a var attribute store their result as a variable of the runner's JET context, which
 * the tests read back as a NodeSet; other tags return their output from run. The project, runner
 * and context are static and built once, so every test works on the same model and the same
 * variable scope.
 */
package org.zenlevik.integration.java.generation.tags.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.resources.IProject;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.xpath.NodeSet;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.model.persistence.ReferenceAdapterUtils;
import org.zenlevik.core.model.web.ViewAlias;
import org.zenlevik.core.model.web.WebApplication;
import org.zenlevik.core.model.web.impl.ViewAliasImpl;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.host.JavaIntegrationHost;
import org.zenlevik.host.NewProjectWizard;
import org.zenlevik.integration.java.generation.tags.TagRunner;
import org.zenlevik.integration.java.webapp.AbstractWebXmlProvider;
import org.zenlevik.integration.java.webapp.IServletDefinition;
import org.zenlevik.integration.java.webapp.IServletMapping;
import org.zenlevik.integration.java.webapp.IWebXmlProvider;
import org.zenlevik.integration.java.webapp.JavaWebXmlProvider;
import org.zenlevik.integration.java.webapp.WebXmlContext;
import org.zenlevik.integration.java.webapp.WebXmlProviderRegistry;

public class WebTagsTest
{
    /**
     * The model object behind the workspace project, reached by dereferencing the project's
     * reference key; the tests and the context variable project share it.
     */
    private static Project project;

    private static TagRunner tags;

    /**
     * The runner's own context, kept so tests can read the variables the tags set; a var name
     * reused by two tests would overwrite the earlier value.
     */
    private static JET2Context context;

    /** Project webTagsModel made by the new-project wizard (web category in webTagsModel-web): four view aliases on three views. */
    @BeforeClass
    public static void buildWorkspace() throws Exception
    {
        // The runtime has to be started and the host registered before the wizard can create and
        // initialize the project.
        EclipseRuntime.start();
        JavaIntegrationHost.register();
        IProject modeling = NewProjectWizard.createJavaProject("webTagsModel", "src").getProject();
        NewProjectWizard.initialize(modeling);
        project = (Project) ReferenceAdapterUtils.getKey(modeling).dereference();
        WebApplication webApplication = project.getWebApplication();
        webApplication.getViewAliases().add(alias("/login", "/WEB-INF/jsp/Login.jsp"));
        webApplication.getViewAliases().add(alias("home.htm", "/WEB-INF/jsp/Home.jsp"));
        webApplication.getViewAliases().add(alias("/welcome", "/WEB-INF/jsp/Home.jsp"));
        webApplication.getViewAliases().add(alias("/a", "/WEB-INF/jsp/Log-in.jsp"));
        project.save();
        tags = new TagRunner(modeling);
        context = tags.context;
        // Every select of $project in the tests resolves to this variable.
        context.setVariable("project", project);
    }

    @Test
    public void servletsAndMappingsOfTheViewAliases()
    {
        // Attributes follow the tag as name and value pairs, so here select is $project and the
        // result list goes to the variable servlets.
        tags.run(new ServletDefinitionListTag(), "select", "$project", "var", "servlets");
        tags.run(new ServletMappingListTag(), "select", "$project", "var", "mappings");

        List<String> servlets = new ArrayList<String>();
        for (Object servlet : (NodeSet) context.getVariable("servlets"))
        {
            servlets.add(((IServletDefinition) servlet).getName() + "=" + ((IServletDefinition) servlet).getJspFile());
        }
        List<String> mappings = new ArrayList<String>();
        for (Object mapping : (NodeSet) context.getVariable("mappings"))
        {
            mappings.add(((IServletMapping) mapping).getName() + "=" + ((IServletMapping) mapping).getUrlPattern());
        }
        // The expected names are the view paths with the slashes, hyphens and dots left out, so
        // Log-in.jsp yields WEBINFjspLoginjsp again and takes a trailing 0 to stay distinct; the
        // two aliases on Home.jsp share one servlet, which leaves three servlets for four aliases.
        assertEquals("[WEBINFjspLoginjsp=/WEB-INF/jsp/Login.jsp, WEBINFjspHomejsp=/WEB-INF/jsp/Home.jsp, "
            + "WEBINFjspLoginjsp0=/WEB-INF/jsp/Log-in.jsp]", servlets.toString());
        // One mapping per alias, each under its view's servlet name; home.htm comes back as
        // /home.htm.
        assertEquals("[WEBINFjspLoginjsp=/login, WEBINFjspHomejsp=/home.htm, WEBINFjspHomejsp=/welcome, "
            + "WEBINFjspLoginjsp0=/a]", mappings.toString());
    }

    @Test
    public void registryReadsTheProvidersOfThePluginXml()
    {
        Set<IWebXmlProvider> providers = WebXmlProviderRegistry.getInstance().getProviders();
        assertEquals(1, providers.size());
        assertTrue(providers.iterator().next() instanceof JavaWebXmlProvider);
        // a model that is no project has no servlets
        assertEquals(0, WebXmlProviderRegistry.getInstance().getServletDefinitions(
            new WebXmlContext(project.getWebApplication())).size());
    }

    @Test
    public void listsTheProvidersDoNotFillAreEmpty()
    {
        // contextTypes is set to spring; each of the four tags is expected to leave an empty list
        // in its variable.
        tags.run(new ContextParamListTag(), "select", "$project", "contextTypes", "spring", "var", "params");
        tags.run(new FilterDefinitionListTag(), "select", "$project", "var", "filters");
        tags.run(new FilterMappingListTag(), "select", "$project", "var", "filterMappings");
        tags.run(new ServletListenerListTag(), "select", "$project", "var", "listeners");

        for (String var : new String[] { "params", "filters", "filterMappings", "listeners" })
        {
            // The variable name is the assertion message, so a failure says which list was not
            // empty.
            assertEquals(var, 0, ((NodeSet) context.getVariable(var)).size());
        }
    }

    @Test
    public void providersSortByPriorityThenClassName()
    {
        // The TreeSet orders by the providers' own comparison, so none of the three may compare
        // equal to another, or it would be dropped and sorted.get(2) would fail.
        Set<IWebXmlProvider> providers = new TreeSet<IWebXmlProvider>();
        AbstractWebXmlProvider low = new JavaWebXmlProvider();
        // high and same are two distinct anonymous classes; only high gets a priority, 5, and it
        // is expected first, while low, a JavaWebXmlProvider, is expected last.
        AbstractWebXmlProvider high = new AbstractWebXmlProvider() { };
        high.setPriority(5);
        AbstractWebXmlProvider same = new AbstractWebXmlProvider() { };
        providers.add(low);
        providers.add(same);
        providers.add(high);

        List<IWebXmlProvider> sorted = new ArrayList<IWebXmlProvider>(providers);
        assertEquals(high, sorted.get(0));
        assertEquals(low, sorted.get(2));
    }

    @Test
    public void webContextRootAndWebRootFolderOfTheWebProject()
    {
        // ensureLeadingSlash adds the slash to the context root webTagsModel-web; without any
        // attribute the same name comes back bare.
        assertEquals("/webTagsModel-web", tags.run(new WebContextRootTag(), "select", "$project",
            "ensureLeadingSlash", "true"));
        assertEquals("webTagsModel-web", tags.run(new WebContextRootTag()));
        assertEquals("WebContent", tags.run(new WebRootFolderTag(), "select", "$project"));
        assertEquals("WebContent", tags.run(new WebRootFolderTag(), "select", ""));
    }

    @Test
    public void normalizedStringKeepsWordCharacters()
    {
        // The select is an XPath string literal; the hyphen, the dot and the trailing space are
        // dropped and the underscore kept, so 'my-app_2.0 ' becomes myapp_20.
        assertEquals("myapp_20", tags.run(new NormalizeStringTag(), "select", "'my-app_2.0 '"));
        // A path that selects nothing normalizes to an empty string.
        assertEquals("", tags.run(new NormalizeStringTag(), "select", "$project/nothing"));
    }

    private static ViewAlias alias(String url, String view)
    {
        ViewAliasImpl alias = (ViewAliasImpl) ZenlevikModelFactory.createInstance(ViewAlias.class);
        alias.setUrl(url);
        alias.setView(view);
        return alias;
    }
}
