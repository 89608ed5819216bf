package org.zenlevik.integration.java.generation.tags.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.zenlevik.integration.java.generation.GenerationTestModels.core;
import static org.zenlevik.integration.java.generation.GenerationTestModels.create;
import static org.zenlevik.integration.java.generation.GenerationTestModels.inModels;
import static org.zenlevik.integration.java.generation.GenerationTestModels.variable;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.xpath.NodeSet;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.common.constants.JavaConstants;
import org.zenlevik.core.ZenlevikSettings;
import org.zenlevik.core.generation.configuration.GenerationUtils;
import org.zenlevik.core.generation.jet.CoreGenerationContext;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.model.data.Cardinality;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.Relationship;
import org.zenlevik.core.model.data.impl.DataTypeImpl;
import org.zenlevik.core.model.data.impl.RelationshipImpl;
import org.zenlevik.core.model.impl.OwnedEList;
import org.zenlevik.core.model.persistence.filesystem.URIReference;
import org.zenlevik.core.model.service.Operation;
import org.zenlevik.core.model.service.zenlevik.ZenlevikService;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;
import org.zenlevik.core.model.service.zenlevik.impl.ZenlevikServiceImpl;
import org.zenlevik.core.model.web.WebController;
import org.zenlevik.core.util.ModelsFolderUtils;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.integration.java.generation.GenerationTestModels;
import org.zenlevik.integration.java.generation.adapter.IModelReferenceEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.ModelReferenceEmitter;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.generation.tags.TagRunner;

public class ModelTagsTest
{
    private static Project project;

    private static GenerationSpecifications specs;

    private static IProject iProject;

    private static TagRunner tags;

    private static JET2Context context;

    /**
     * Project modelTagsModel (DSL enabled) with two variables, a saved service with two operations, a loose operation,
     * saved data types Order and Customer (Order's relationship buyer targets Customer).
     */
    @BeforeClass
    public static void buildWorkspace() throws Exception
    {
        EclipseRuntime.start();
        CoreGenerationContext.registerEmitter(IModelReferenceEmitter.class, ModelReferenceEmitter.class);
        project = GenerationTestModels.projectModel("modelTagsModel", null);
        project.getVariables().add(variable("user", null));
        project.getVariables().add(variable("cart", null));
        specs = GenerationUtils.getGenerationSpecifications(project);
        specs.getCategoryMapping("dao").setProject("${project.name}-dao");
        project.save();
        iProject = ResourcesPlugin.getWorkspace().getRoot().getProject("modelTagsModel");
        ModelsFolderUtils.setModelsFolderName(iProject, "models");
        ZenlevikServiceImpl service = inModels("modelTagsModel", create(ZenlevikService.class), "OrderService.service");
        service.getOperations().add(operation("placeOrder"));
        service.getOperations().add(operation("cancelOrder"));
        service.save();
        DataTypeImpl order = inModels("modelTagsModel", create(DataType.class), "Order.datatype");
        DataTypeImpl customer = inModels("modelTagsModel", create(DataType.class), "Customer.datatype");
        RelationshipImpl buyer = relationship("buyer", Cardinality.ONE);
        buyer.setTargetDataType(customer);
        order.getRelationships().add(buyer);
        order.save();
        customer.save();
        tags = new TagRunner(iProject);
        context = tags.context;
        context.setVariable("project", project);
        context.setVariable("service", service);
        context.setVariable("loose", operation("loose"));
        context.setVariable("order", order);
        context.setVariable("customer", customer);
        context.setVariable("buyer", buyer);
    }

    @Test
    public void annotationsAreWrittenWhenTheDslIsEnabled()
    {
        String ref = project.getVariables().get(1).getReference().toString();
        String coreRef = project.getReference().toString();
        String NL = JavaConstants.NL;

        assertEquals(" * @generated" + NL, tags.run(new GeneratedAnnotationTag()));
        assertEquals("@AuxiliaryModelComponent", tags.run(new AuxiliaryModelComponentAnnotationTag(), "format", ""));
        assertEquals("\t * @ModelReference [" + ref + "] end" + NL, tags.run(new ModelReferenceAnnotationTag(),
            "select", "$project/variables[name='cart']", "format", "\t * ", "suffix", " end"));
        assertEquals(" * @ModelCoreReference [" + coreRef + "]" + NL,
            tags.run(new ModelCoreReferenceAnnotationTag(), "select", "$project"));
        assertTrue(tags.condition(new IfDSLEnabledTag()));
    }

    /** An element held in its owner's list is referred to in its owner's file, and the reference resolves back. */
    @Test
    public void referencesOfHeldElementsAreInTheirOwnersFile() throws Exception
    {
        Core order = (Core) context.getVariable("order");
        ZenlevikServiceImpl service = (ZenlevikServiceImpl) context.getVariable("service");
        String buyer = tags.run(new ModelReferenceAnnotationTag(), "select", "$buyer", "format", "");
        String placeOrder = tags.run(new ModelReferenceAnnotationTag(), "select", "$service/operations[name='placeOrder']",
            "format", "");

        assertTrue(buyer, buyer.startsWith("@ModelReference [" + order.getReference() + "#"));
        assertSame(context.getVariable("buyer"), dereference(buyer));
        assertTrue(placeOrder, placeOrder.startsWith("@ModelReference [" + service.getReference() + "#"));
        assertSame(service.getOperations().get(0), dereference(placeOrder));
    }

    /** A blank format writes the annotation bare, a blank suffix adds nothing, an unresolved element nothing at all. */
    @Test
    public void blankFormatAndSuffixOfCommentAnnotations()
    {
        String coreRef = "@ModelCoreReference [" + project.getReference() + "]";

        assertEquals("@generated", tags.run(new GeneratedAnnotationTag(), "format", "  "));
        assertEquals(" * " + coreRef + JavaConstants.NL,
            tags.run(new ModelCoreReferenceAnnotationTag(), "select", "$project", "suffix", "  "));
        assertEquals(coreRef + ";", tags.run(new ModelCoreReferenceAnnotationTag(), "select", "$project",
            "format", "", "suffix", ";"));
        assertEquals("", tags.run(new ModelReferenceAnnotationTag(), "select", "$project/missing"));
    }

    @Test
    public void noAnnotationsWithoutModelsFolder() throws Exception
    {
        IProject plain = ResourcesPlugin.getWorkspace().getRoot().getProject("modelTagsPlain");
        plain.create(null);
        plain.open(null);
        TagRunner plainTags = new TagRunner(plain);
        plainTags.context.setVariable("project", project);

        assertEquals("", plainTags.run(new GeneratedAnnotationTag()));
        assertEquals("", plainTags.run(new ModelReferenceAnnotationTag(), "select", "$project"));
        assertFalse(plainTags.condition(new IfDSLEnabledTag()));
    }

    @Test
    public void elementsCompareByTheirCore()
    {
        tags.run(new CompareElementsTag(), "sourceElement", "$project/variables[name='user']",
            "targetElement", "$project/variables[name='cart']", "var", "sameVariables");
        tags.run(new CompareElementsTag(), "sourceElement", "$project/variables[name='user']",
            "targetElement", "$project", "var", "variableAndProject");
        tags.run(new CompareElementsTag(), "sourceElement", "$project/variables[name='user']",
            "targetElement", "$service", "var", "otherCore");
        tags.run(new CompareElementsTag(), "sourceElement", "$project",
            "targetElement", "$project/missing", "var", "oneMissing");
        tags.run(new CompareElementsTag(), "sourceElement", "$project/missing",
            "targetElement", "$project/missing", "var", "bothMissing");
        tags.run(new CompareElementsTag(), "sourceElement", "$buyer", "targetElement", "$order", "var", "heldAndOwner");
        tags.run(new CompareElementsTag(), "sourceElement", "$buyer", "targetElement", "$customer", "var", "heldAndOther");
        tags.run(new CompareElementsTag(), "sourceElement", "$service/operations[name='placeOrder']",
            "targetElement", "$service/operations[name='cancelOrder']", "var", "otherOperation");

        assertEquals("true", context.getVariable("sameVariables"));
        assertEquals("true", context.getVariable("variableAndProject"));
        assertEquals("false", context.getVariable("otherCore"));
        assertEquals("false", context.getVariable("oneMissing"));
        assertEquals("true", context.getVariable("bothMissing"));
        assertEquals("true", context.getVariable("heldAndOwner"));
        assertEquals("false", context.getVariable("heldAndOther"));
        assertEquals("false", context.getVariable("otherOperation"));
    }

    @Test
    public void projectVersionFromSpecificationsElseSettings()
    {
        specs.setVersion("2.1");
        tags.run(new CompareProjectVersionTag(), "select", "$project", "version", "2.0", "compareType", ">", "var", "newer");
        specs.setVersion(null);
        ZenlevikSettings.getInstance().setProperty(iProject, ZenlevikSettings.VERSION, "1.4");
        tags.run(new CompareProjectVersionTag(), "select", "$project", "version", "2.0", "compareType", ">", "var", "older");
        tags.run(new CompareProjectVersionTag(), "select", "$project", "version", "2.0", "var", "noCompare");

        assertEquals(Boolean.TRUE, context.getVariable("newer"));
        assertEquals(Boolean.FALSE, context.getVariable("older"));
        assertEquals(Boolean.FALSE, context.getVariable("noCompare"));
    }

    @Test
    public void childModelsAndModelExtensions()
    {
        tags.run(new GetChildModelsTag(), "select", "$project", "zenlevikType", "genspecs", "result", "children");
        tags.run(new GetChildModelsTag(), "select", "$project", "zenlevikType", "service", "result", "services");
        tags.run(new GetChildModelsTag(), "select", "$service", "zenlevikType", "swoperation", "result", "operations");
        tags.run(new GetModelExtensionTag(), "select", "$project", "extension", "genspecs", "var", "extension");
        tags.run(new GetModelExtensionTag(), "select", "$project", "extension", "nosuch", "var", "unknown");

        NodeSet children = (NodeSet) context.getVariable("children");
        assertEquals(1, children.size());
        assertSame(specs, children.iterator().next());
        ZenlevikServiceImpl service = (ZenlevikServiceImpl) context.getVariable("service");
        assertEquals(Arrays.asList(service), new ArrayList<Object>((NodeSet) context.getVariable("services")));
        assertEquals(service.getOperations(), new ArrayList<Object>((NodeSet) context.getVariable("operations")));
        assertSame(specs, context.getVariable("extension"));
        assertNull(context.getVariable("unknown"));
    }

    @Test
    public void parentTypeOfOperations()
    {
        tags.run(new OperationParentTypeTag(), "select", "$service/operations[name='cancelOrder']", "var", "a");
        tags.run(new OperationParentTypeTag(), "select", "$loose", "var", "b");
        ZenlevikServiceOperation show = operation("show");
        new OwnedEList<Operation>(core(WebController.class, "OrderController")).add(show);
        context.setVariable("show", show);
        tags.run(new OperationParentTypeTag(), "select", "$show", "var", "c");

        assertEquals("service", context.getVariable("a"));
        assertEquals("unknown", context.getVariable("b"));
        assertEquals("controller", context.getVariable("c"));
    }

    @Test
    public void projectForACategory()
    {
        assertEquals("modelTagsModel-dao", tags.run(new ProjectForCategoryTag(),
            "select", "$project", "category", "dao", "var", "dao"));
        assertEquals("", tags.run(new ProjectForCategoryTag(), "category", "dao", "var", "fromContext", "emit", "false"));
        assertEquals("modelTagsModel", tags.run(new ProjectForCategoryTag(), "category", "unmapped"));

        assertEquals("modelTagsModel-dao", ((IProject) context.getVariable("dao")).getName());
        assertEquals("modelTagsModel-dao", ((IProject) context.getVariable("fromContext")).getName());
    }

    @Test
    public void cardinalityOfRelationships()
    {
        context.setVariable("lines", relationship("lines", Cardinality.MANY));
        context.setVariable("customer", relationship("customer", Cardinality.ONE));
        tags.run(new RelationshipCardinalityTag(), "select", "$lines", "var", "many");
        tags.run(new RelationshipCardinalityTag(), "select", "$customer", "var", "one");

        assertEquals(Cardinality.MANY.getLiteral(), context.getVariable("many"));
        assertEquals(Cardinality.ONE.getLiteral(), context.getVariable("one"));
    }

    /** The element that the reference in the written annotation resolves to. */
    private static Object dereference(String annotation) throws Exception
    {
        return URIReference.create(annotation.substring(annotation.indexOf('[') + 1, annotation.indexOf(']'))).dereference();
    }

    private static ZenlevikServiceOperation operation(String name)
    {
        return core(ZenlevikServiceOperation.class, name);
    }

    private static RelationshipImpl relationship(String name, Cardinality cardinality)
    {
        RelationshipImpl relationship = (RelationshipImpl) ZenlevikModelFactory.createInstance(Relationship.class);
        relationship.setName(name);
        relationship.setCardinality(cardinality);
        return relationship;
    }
}
