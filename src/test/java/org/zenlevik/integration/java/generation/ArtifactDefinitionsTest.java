/*
 * Checks which artifact definitions the generation context returns for each model item, and what
 * they decide: whether an artifact is generated, its categories, file and derived names, merger
 * and beautifier. All tests share one modeling project built once. A test fetches a definition by
 * model and alias and then asks isInterestedIn and isRemove. An artifact counts as generated only
 * when the definition wants the item and does not remove it. The fixtures differ in one trait at a
 * time, such as identifier count, query type, Groovy actions or container, so most assertions come
 * in pairs with one positive and one negative case.
 */
package org.zenlevik.integration.java.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.zenlevik.integration.java.generation.GenerationTestModels.core;
import static org.zenlevik.integration.java.generation.GenerationTestModels.field;
import static org.zenlevik.integration.java.generation.GenerationTestModels.output;
import static org.zenlevik.integration.java.generation.GenerationTestModels.store;

import java.util.Arrays;
import java.util.Collections;

import org.eclipse.core.resources.IProject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.core.generation.CoreArtifactBuildItem;
import org.zenlevik.core.generation.GroovyBeautifier;
import org.zenlevik.core.generation.IArtifactBuildItem;
import org.zenlevik.core.generation.XMLBeautifier;
import org.zenlevik.core.generation.jet.CoreArtifactDefinition;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.action.impl.ActionImpl;
import org.zenlevik.core.model.data.DataStore;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.core.model.data.NamedQuery;
import org.zenlevik.core.model.data.impl.DataTypeImpl;
import org.zenlevik.core.model.data.impl.NamedQueryImpl;
import org.zenlevik.core.model.persistence.batch.BatchPersistenceProviderUtils;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.integration.java.generation.configuration.ConfigurableGenerationContext;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.generation.specs.SpecsFactory;

/**
 * The builder asks the plug-in's artifact definitions, for each changed model file, whether an artifact is
 * generated or removed, into which category, under which name, and how it is merged and formatted.
 */
public class ArtifactDefinitionsTest
{
    private static IProject project;

    /**
     * The context is static, so changes a test makes to it, such as through setSpecifications, are
     * still there in later tests.
     */
    private static ConfigurableGenerationContext context;

    private static CoreArtifactBuildItem order, line, shop, archive, findAll, count, charge, show, greet, pay;

    @BeforeClass
    public static void setUp() throws Exception
    {
        project = GenerationTestModels.createModelingProject("artifactDefinitions");
        context = GenerationTestModels.context(project);
        DataStore shopStore = core(DataStore.class, "Shop");
        // Shop has an SQL query and a JPQL one, while Archive's only query is typed lowercase
        // jpql; the jdbc and jpa assertions below contrast the two stores.
        shopStore.getNamedQueries().add(query("bySql", "SQL"));
        shopStore.getNamedQueries().add(query("byJpql", "JPQL"));
        DataStore archiveStore = core(DataStore.class, "Archive");
        archiveStore.getNamedQueries().add(query("old", "jpql"));
        shop = store(project, "Shop.datastore", shopStore);
        archive = store(project, "Archive.datastore", archiveStore);
        // Order has two identifier fields and Line one; only Order is asserted to get a key class,
        // named OrderPK.
        order = store(project, "Order.datatype", dataType("Order", shopStore, field("id1", true), field("id2", true), field("xPos", false)));
        line = store(project, "Line.datatype", dataType("Line", shopStore, field("id", true), field("name", false)));
        // Both queries are JPQL but differ in their outputs, two for findAll against one for
        // count, and only findAll gets the primary and beaninfo artifacts.
        findAll = store(project, "Shop/findAll.namedquery", query("findAll", "JPQL", output("total"), output("xCount")));
        count = store(project, "Shop/count.namedquery", query("count", "JPQL", output("aCount")));

        // charge has two outputs, one input and no actions; show has one output, a plain action, a
        // Groovy action and a variable; the response, groovy, interface and beaninfo assertions
        // contrast these two.
        ZenlevikServiceOperation chargeOperation = core(ZenlevikServiceOperation.class, "charge");
        chargeOperation.getOutputs().addAll(Arrays.asList(output("total"), output("aTax")));
        chargeOperation.getInputs().add(output("xValue"));
        ZenlevikServiceOperation showOperation = core(ZenlevikServiceOperation.class, "show");
        showOperation.getOutputs().add(output("page"));
        showOperation.getActions().addAll(Arrays.asList(action("load", false), action("render", true)));
        showOperation.getVariables().add(output("xValue"));
        // The container files are stored with null models and differ only in their extension; the
        // categories asserted later follow the container: Billing items are service, Pages and
        // Chat items are web.
        store(project, "Billing.service", null);
        store(project, "Pages.webcontroller", null);
        store(project, "Chat.conversation", null);
        charge = store(project, "Billing/charge.swoperation", chargeOperation);
        show = store(project, "Pages/show.swoperation", showOperation);
        greet = store(project, "Chat/greet.action", action("greet", false));
        pay = store(project, "Billing/charge/pay.action", action("pay", false));
    }

    /**
     * Casts the created query to NamedQueryImpl before setting its type and outputs, so core must
     * return that implementation class or the cast fails.
     */
    private static NamedQuery query(String name, String type, VariableDeclaration... outputs)
    {
        NamedQueryImpl query = (NamedQueryImpl) core(NamedQuery.class, name);
        query.setQueryType(type);
        query.getOutputs().addAll(Arrays.asList(outputs));
        return query;
    }

    private static DataType dataType(String name, DataStore store, Field... fields)
    {
        DataTypeImpl dataType = (DataTypeImpl) core(DataType.class, name);
        dataType.setDataStore(store);
        dataType.getFields().addAll(Arrays.asList(fields));
        return dataType;
    }

    /**
     * Only show's render action is Groovy, and show is the only item asserted to get a groovy
     * artifact.
     */
    private static Action action(String name, boolean groovy)
    {
        ActionImpl action = (ActionImpl) core(Action.class, name);
        action.setGroovy(groovy);
        return action;
    }

    /**
     * The lookup is keyed by model and alias, so one model can yield several definitions; a null
     * alias is used as a key too.
     */
    private static CoreArtifactDefinition definition(IArtifactBuildItem item, String alias)
    {
        return context.getArtifactDefinition(item.getModel(), alias);
    }

    /** Whether the builder generates the artifact of the definition for the item. */
    private static boolean generates(IArtifactBuildItem item, String alias)
    {
        CoreArtifactDefinition definition = definition(item, alias);
        // Because of the short-circuit, isRemove is asked only when the definition is interested,
        // so an item it ignores counts as not generated.
        return definition.isInterestedIn(item) && !definition.isRemove(item);
    }

    @Test
    public void definitionsDecideArtifactsCategoriesAndNames()
    {
        assertTrue(generates(order, "key"));
        assertFalse(generates(line, "key"));
        assertEquals(Collections.singletonList("domain"), definition(order, "key").getCategories(order.getModel()));
        // The key file name is the type name plus PK plus .java, so Order gives OrderPK.java, and
        // the derived name is the same without the extension.
        assertEquals("OrderPK.java", definition(order, "key").getFilename(order.getModel()));
        assertEquals("OrderPK", definition(order, "key").getDerivedName(order.getModel()));
        assertTrue(definition(order, "key").getBeautifier() instanceof JavaCodeBeautifier);

        assertTrue(generates(shop, "jdbc"));
        assertFalse(generates(archive, "jdbc"));
        assertTrue(generates(archive, "jpa"));
        assertTrue(generates(findAll, "primary"));
        assertFalse(generates(count, "primary"));

        assertFalse(generates(charge, null));
        assertTrue(generates(show, null));
        assertEquals(Collections.singletonList("service"), definition(charge, null).getCategories(charge.getModel()));
        assertEquals(Collections.singletonList("web"), definition(show, null).getCategories(show.getModel()));
        assertEquals("Ishow.java", definition(show, "interface").getFilename(show.getModel()));
        assertTrue(generates(charge, "response"));
        assertFalse(generates(show, "response"));
        assertTrue(generates(show, "groovy"));
        assertFalse(generates(charge, "groovy"));
        assertTrue(generates(show, "interface"));
        assertFalse(generates(charge, "interface"));
        assertEquals(Collections.singletonList("web"), definition(show, "groovy").getCategories(show.getModel()));
        assertNull(definition(show, "groovy").getMerger());
        assertTrue(definition(show, "groovy").getBeautifier() instanceof GroovyBeautifier);

        assertEquals(Collections.singletonList("web"), definition(greet, null).getCategories(greet.getModel()));
        assertEquals(Collections.singletonList("service"), definition(pay, null).getCategories(pay.getModel()));
    }

    @Test
    public void beanInfoOnlyForNamesThatFailTheBeanRoundTrip() throws Exception
    {
        assertTrue(generates(order, "beaninfo"));
        assertFalse(generates(line, "beaninfo"));
        // an operation that fits one method has no bean of its own
        assertFalse(generates(charge, "beaninfo"));
        assertTrue(generates(show, "beaninfo"));
        assertTrue(generates(charge, "response-beaninfo"));
        assertFalse(generates(show, "response-beaninfo"));
        assertTrue(generates(findAll, "beaninfo"));
        assertFalse(generates(count, "beaninfo"));
    }

    @Test
    public void queryResultForAMissingFileUnlessInMemory() throws Exception
    {
        // The file is deleted right after being stored, so the definition is asked about an item
        // whose file is gone: it stays interested in normal mode but not in in-memory mode.
        CoreArtifactBuildItem gone = store(project, "Shop/gone.namedquery", query("gone", "JPQL", output("one")));
        gone.getResource().delete(true, null);
        assertTrue(definition(gone, "primary").isInterestedIn(gone));
        // In-memory mode is static state, so finally switches it off again even if the assertion
        // fails, which keeps later tests unaffected.
        BatchPersistenceProviderUtils.setInMemoryMode(true);
        try
        {
            assertFalse(definition(gone, "primary").isInterestedIn(gone));
        }
        finally
        {
            BatchPersistenceProviderUtils.setInMemoryMode(false);
        }
    }

    @Test
    public void pomForMavenProjectsAndWebFolderDefinitionForTheWebDataFolder() throws Exception
    {
        IArtifactBuildItem projectItem = CoreArtifactBuildItem.create(project);
        CoreArtifactDefinition pom = definition(projectItem, "pom");
        // A new specification has maven false by default, so once the context holds it the pom
        // definition turns down the project item.
        GenerationSpecifications specs = SpecsFactory.eINSTANCE.createGenerationSpecifications();
        context.setSpecifications(specs);
        assertFalse(pom.isInterestedIn(projectItem));
        // The flag is set on the same object without calling setSpecifications again, and the pom
        // definition still sees the change.
        specs.setMaven(true);
        assertTrue(pom.isInterestedIn(projectItem));
        assertTrue(pom.getBeautifier() instanceof XMLBeautifier);

        // The web-folder definition is fetched for the project item but asked about folder items:
        // it accepts models/web and turns down models/Billing and a model file.
        project.getFolder("models/web").create(true, true, null);
        CoreArtifactDefinition webFolder = definition(projectItem, "web-folder");
        assertTrue(webFolder.isInterestedIn(CoreArtifactBuildItem.create(project.getFolder("models/web"))));
        assertFalse(webFolder.isInterestedIn(CoreArtifactBuildItem.create(project.getFolder("models/Billing"))));
        assertFalse(webFolder.isInterestedIn(order));
    }
}
