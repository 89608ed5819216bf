/*
 * Tests which model files each invalidator names for rebuilding when a given model file changes.
 * setUp builds one shared fixture in a modeling project. It holds a Shop data store with three
 * related data types and two named queries, plus actions under a Billing operation and a Chat
 * conversation, each stored as a file under models. Results are compared as ordered
 * project-relative paths. The second test restores the project model it changes, so the fixture
 * stays as set up.
 */
package org.zenlevik.integration.java.generation.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.zenlevik.integration.java.generation.GenerationTestModels.core;
import static org.zenlevik.integration.java.generation.GenerationTestModels.store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.core.generation.CoreArtifactBuildItem;
import org.zenlevik.core.generation.IArtifactBuildItem;
import org.zenlevik.core.generation.impl.CollectionPropertyGenerationModelImpl;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.data.DataStore;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.NamedQuery;
import org.zenlevik.core.model.data.Relationship;
import org.zenlevik.core.model.data.impl.DataTypeImpl;
import org.zenlevik.core.model.data.impl.FieldImpl;
import org.zenlevik.core.model.data.impl.NamedQueryImpl;
import org.zenlevik.core.model.data.impl.RelationshipImpl;
import org.zenlevik.core.model.type.PrimitiveType;
import org.zenlevik.core.model.variable.impl.VariableTextImpl;
import org.zenlevik.integration.java.generation.GenerationTestModels;

/**
 * The builder asks the invalidators which other model files to rebuild when one changes.
 */
public class InvalidatorsTest
{
    /**
     * The project and the build items are static, created once in setUp and shared by both tests.
     */
    private static IProject project;

    /**
     * Build items returned by store for the files the tests pass to invalidators or expect back.
     */
    private static CoreArtifactBuildItem shop, order, customer, line, query, other, charge, pay, greet;

    @BeforeClass
    public static void setUp() throws Exception
    {
        project = GenerationTestModels.createModelingProject("i4Invalidators");
        // Order has an integer and a PICTURE field, Customer has two LARGEDATA fields, and Line
        // has only an integer. Order relates to Customer and Line, and Line relates to nothing.
        DataType orderType = dataType("Order", field("id", PrimitiveType.INTEGER), field("scan", PrimitiveType.PICTURE));
        DataType customerType = dataType("Customer", field("photo", PrimitiveType.LARGEDATA), field("doc", PrimitiveType.LARGEDATA));
        DataType lineType = dataType("Line", field("qty", PrimitiveType.INTEGER));
        relate(orderType, customerType);
        relate(orderType, lineType);
        DataStore shopStore = core(DataStore.class, "Shop");
        shopStore.getDataTypes().addAll(Arrays.asList(orderType, customerType, lineType));
        // Paths are given relative to the models folder, as the expected results such as
        // models/Shop/Order.datatype show.
        shop = store(project, "Shop.datastore", shopStore);
        order = store(project, "Shop/Order.datatype", orderType);
        customer = store(project, "Shop/Customer.datatype", customerType);
        line = store(project, "Shop/Line.datatype", lineType);
        query = store(project, "Shop/byCustomer.namedquery", query("JPQL", "select c from Customer c where c.id = :id"));
        other = store(project, "Shop/bySql.namedquery", query("SQL", "select * from CUSTOMER"));
        // The service and conversation files are stored without model content, as the parents
        // under whose paths the operation and actions sit.
        store(project, "Billing.service", null);
        store(project, "Chat.conversation", null);
        charge = store(project, "Billing/charge.swoperation", null);
        pay = store(project, "Billing/charge/pay.action", core(Action.class, "pay"));
        greet = store(project, "Chat/greet.action", core(Action.class, "greet"));
    }

    private static FieldImpl field(String name, PrimitiveType type)
    {
        FieldImpl field = GenerationTestModels.field(name, false);
        field.setDataType(GenerationTestModels.primitive(type));
        return field;
    }

    private static DataType dataType(String name, FieldImpl... fields)
    {
        DataTypeImpl dataType = (DataTypeImpl) core(DataType.class, name);
        dataType.getFields().addAll(Arrays.asList(fields));
        return dataType;
    }

    /** A relationship from the source to the target and its reverse, held by the target. */
    private static void relate(DataType source, DataType target)
    {
        RelationshipImpl relationship = (RelationshipImpl) ZenlevikModelFactory.createInstance(Relationship.class);
        RelationshipImpl reverse = (RelationshipImpl) ZenlevikModelFactory.createInstance(Relationship.class);
        relationship.setReverseRelationship(reverse);
        reverse.setParentDataType(target);
        source.getRelationships().add(relationship);
    }

    private static NamedQuery query(String type, String text)
    {
        NamedQueryImpl query = (NamedQueryImpl) core(NamedQuery.class, "q");
        query.setQueryType(type);
        // The query text is wrapped in a VariableTextImpl, the form setQueryText takes.
        VariableTextImpl queryText = new VariableTextImpl();
        queryText.setText(text);
        query.setQueryText(queryText);
        return query;
    }

    /**
     * Collects project-relative paths in iteration order, so the list assertions also check order.
     */
    private static List<String> paths(Collection<IArtifactBuildItem> items)
    {
        List<String> paths = new ArrayList<String>();
        for (IArtifactBuildItem item : items)
        {
            paths.add(item.getResource().getProjectRelativePath().toString());
        }
        return paths;
    }

    @Test
    public void invalidatorsNameTheModelFilesToRebuild()
    {
        // Changing the store names the project file, plus Order and Customer, the types holding
        // PICTURE or LARGEDATA fields. Line is not named; its only field is an integer.
        assertEquals(Arrays.asList("i4Invalidators.project", "models/Shop/Order.datatype", "models/Shop/Customer.datatype"),
            paths(new DataStoreInvalidator().getObjectsToInvalidate(shop)));
        // Changing Order names the targets of its two relationships. Line has no relationships of
        // its own, so it names nothing.
        assertEquals(Arrays.asList("models/Shop/Customer.datatype", "models/Shop/Line.datatype"),
            paths(new DataTypeInvalidator().getObjectsToInvalidate(order)));
        assertEquals(Arrays.asList(), paths(new DataTypeInvalidator().getObjectsToInvalidate(line)));
        // The JPQL query names the store and Customer, the type its text selects from. The SQL
        // query names only the store.
        assertEquals(Arrays.asList("models/Shop.datastore", "models/Shop/Customer.datatype"),
            paths(new NamedQueryInvalidator().getObjectsToInvalidate(query)));
        assertEquals(Arrays.asList("models/Shop.datastore"), paths(new NamedQueryInvalidator().getObjectsToInvalidate(other)));
        // The pay action, stored under the charge operation, names that operation file in both
        // expected entries. Greet, under the Chat conversation, names the conversation file.
        assertEquals(Arrays.asList("models/Billing/charge.swoperation", "models/Billing/charge.swoperation"),
            paths(new ActionInvalidator().getObjectsToInvalidate(pay)));
        assertEquals(Arrays.asList("models/Chat.conversation"), paths(new ActionInvalidator().getObjectsToInvalidate(greet)));

        // Changing an operation names the project file as one build item, limited to the web
        // category.
        Collection<IArtifactBuildItem> web = new WebControllerInvalidator().getObjectsToInvalidate(charge);
        assertEquals(Arrays.asList("i4Invalidators.project"), paths(web));
        assertEquals(Arrays.asList("web"), new ArrayList<String>(((CoreArtifactBuildItem) web.iterator().next()).getCategoryIdsForBuild()));
    }

    @Test
    public void projectIsRebuiltOnceWhenItsCollectionTypeChanges() throws Exception
    {
        CoreArtifactBuildItem projectItem = CoreArtifactBuildItem.create(project);
        ProjectArtifactInvalidator invalidator = new ProjectArtifactInvalidator();
        // With no collection type set on the project, nothing is invalidated.
        assertTrue(invalidator.getObjectsToInvalidate(projectItem).isEmpty());

        // Dereferences the project model behind the build item and adds a collection generation
        // model with ArrayList as implementation and List as interface.
        Project model = (Project) ((org.zenlevik.core.model.ICoreReference) projectItem.getModel()).dereference();
        CollectionPropertyGenerationModelImpl genModel = new CollectionPropertyGenerationModelImpl();
        genModel.setImplementationRawType("java.util.ArrayList");
        genModel.setInterfaceRawType("java.util.List");
        model.getExtrinsics().add(genModel);
        try
        {
            List<String> rebuilt = paths(invalidator.getObjectsToInvalidate(projectItem));
            // The first call after the change must name at least the project file and Order.
            // containsAll allows further entries, and the list is the failure message.
            assertTrue(rebuilt.toString(), rebuilt.containsAll(Arrays.asList("i4Invalidators.project", "models/Shop/Order.datatype")));
            // A second call with nothing changed names nothing, so the invalidator remembers the
            // change between calls on the same instance.
            assertTrue(invalidator.getObjectsToInvalidate(projectItem).isEmpty());
        }
        finally
        {
            // Removing the added model in finally restores the shared project even when an
            // assertion fails.
            model.getExtrinsics().remove(genModel);
        }
    }
}
