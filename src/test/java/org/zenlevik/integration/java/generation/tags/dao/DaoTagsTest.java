/*
 * Tests the DAO generation tags and QueryUtils against a data store that is rebuilt before each
 * test. startRuntime starts Eclipse once and registers emitter implementations with
 * CoreGenerationContext, which the tags use to render variable text and query result types. Each
 * test runs tags through a fresh TagRunner and reads the result either from the returned text or
 * from the context variable named by the "var" attribute. Count and search queries are expected as
 * quoted Java string literals: ${...} placeholders become positional parameters, ?1 in JPQL and ?
 * in SQL.
 */
package org.zenlevik.integration.java.generation.tags.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.zenlevik.integration.java.generation.GenerationTestModels.core;
import static org.zenlevik.integration.java.generation.GenerationTestModels.primitive;
import static org.zenlevik.integration.java.generation.GenerationTestModels.text;
import static org.zenlevik.integration.java.generation.GenerationTestModels.variable;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.xpath.NodeSet;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.core.generation.jet.CoreGenerationContext;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.model.data.DataStore;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.core.model.data.NamedQuery;
import org.zenlevik.core.model.data.impl.DataStoreImpl;
import org.zenlevik.core.model.data.impl.DataTypeImpl;
import org.zenlevik.core.model.data.impl.FieldImpl;
import org.zenlevik.core.model.data.impl.NamedQueryImpl;
import org.zenlevik.core.model.impl.ZenlevikCorePackage;
import org.zenlevik.core.model.type.PrimitiveType;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.variable.VariablePath;
import org.zenlevik.core.model.variable.impl.VariablePathImpl;
import org.zenlevik.core.model.variable.impl.VariableTextImpl;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.host.JavaIntegrationHost;
import org.zenlevik.integration.java.generation.GenerationTestModels;
import org.zenlevik.integration.java.generation.adapter.INamedQueryResultTypeEmitter;
import org.zenlevik.integration.java.generation.adapter.IVariableTextEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.NamedQueryResultTypeEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.VariableTextEmitter;
import org.zenlevik.integration.java.generation.tags.TagRunner;
import org.zenlevik.integration.java.generation.util.DatabaseCall;
import org.zenlevik.integration.java.generation.util.QueryUtils;

public class DaoTagsTest
{
    /**
     * Rebuilt for each test. dataType and query append to its lists, so named-query indexes follow
     * call order; index 2 is empRows.
     */
    private DataStoreImpl store;

    private DataTypeImpl emp;

    private DataTypeImpl dept;

    private NamedQueryImpl findByName;

    /**
     * A new runner per test keeps context variables from leaking between tests.
     */
    private TagRunner tags;

    /**
     * The same context as tags.context, kept as a field so tests can read the variables that tags
     * set.
     */
    private JET2Context context;

    @BeforeClass
    public static void startRuntime() throws Exception
    {
        EclipseRuntime.start();
        // Maps each emitter interface to the class that implements it; done once, since the
        // registration is class-wide.
        CoreGenerationContext.registerEmitter(IVariableTextEmitter.class, VariableTextEmitter.class);
        CoreGenerationContext.registerEmitter(INamedQueryResultTypeEmitter.class, NamedQueryResultTypeEmitter.class);
    }

    /** Data store with Emp(id, name) and Dept(code), two JPQL queries and one native query. */
    @Before
    public void buildModel()
    {
        store = (DataStoreImpl) ZenlevikModelFactory.createInstance(DataStore.class);
        store.setName("Store");
        emp = dataType("Emp", "id", "name");
        dept = dataType("Dept", "code");
        // Its text has a parameter and an order-by clause that the count-query test strips.
        findByName = query("findByName", "JPQL", "select e from Emp e where e.name = ${name} order by e.name");
        // One INTEGER output makes this query's result type java.lang.Integer.
        findByName.getOutputs().add(variable("count", primitive(PrimitiveType.INTEGER)));
        // The lowercase "jpql" still counts as JPQL, since the JPQL listing below includes
        // allDepts.
        query("allDepts", "jpql", "select d from Dept d");
        // A JPANATIVE query is listed only by the native-query tag.
        query("empRows", "JPANATIVE", "select * from EMP where DEPT = ${dept} order by NAME");
        tags = new TagRunner(null);
        context = tags.context;
        context.setVariable("store", store);
        context.setVariable("emp", emp);
        context.setVariable("query", findByName);
    }

    @Test
    public void namedQueriesOfADataTypeAreListedByKindInNameOrder()
    {
        // "var" receives the matching queries and "count" receives how many there are.
        tags.run(new NamedQueriesForDataTypeTag(), "select", "$emp", "var", "queries", "count", "n");
        tags.run(new NativeNamedQueriesForDataTypeTag(), "select", "$emp", "var", "natives", "count", "m");

        assertEquals(2, context.getVariable("n"));
        // The expected list includes allDepts even though it selects Dept, so this listing does
        // not filter by entity. The names appear in alphabetical order.
        assertEquals("[allDepts, findByName]", names((NodeSet) context.getVariable("queries")));
        assertEquals(1, context.getVariable("m"));
        assertEquals("[empRows]", names((NodeSet) context.getVariable("natives")));
    }

    @Test
    public void countQueryIsBuiltFromANamedQueryWithParameters()
    {
        // For findByName the select list becomes count(e.id), using the alias and Emp's first key
        // field. ${name} becomes ?1 and the order-by clause is cut, which leaves a trailing space.
        String jpql = tags.run(new GetJPQLCountQueryFromNamedQueryTag(),
            "select", "$store", "baseQuery", "$query/queryText");
        // SQL always counts with count(*) and turns ${dept} into a bare ?.
        String sql = tags.run(new GetSQLCountQueryTag(),
            "select", "$store/namedQueries[name='empRows']/queryText");
        // an override of an entity the store does not hold counts all rows and is written as given
        String override = tags.run(new GetJPQLCountQueryFromNamedQueryTag(),
            "select", "$store", "baseQuery", "$query/queryText", "override", "'select x from Other x where x.a = 1'");

        assertEquals("\"select count(e.id) from Emp e where e.name = ?1 \"", jpql);
        assertEquals("\"select count(*) from EMP where DEPT = ? \"", sql);
        assertEquals("\"select count(*) from Other x where x.a = 1", override);
        // the model's query text is left as it was
        assertEquals("select e from Emp e where e.name = ${name} order by e.name", findByName.getQueryText().getText());
    }

    /** The entity is the data type named exactly as in the query; it is counted on its first primary key. */
    @Test
    public void countQueryCountsTheFirstPrimaryKeyOfTheEntity()
    {
        // Line gets key "no" and field "rev". After the next lines, "text" comes first and is not
        // a key, and "rev" is made a second key. Counting on the first key in field order must
        // therefore skip text and pick l.no.
        DataTypeImpl line = dataType("Line", "no", "rev");
        line.getFields().add(0, field("text", false));
        ((FieldImpl) line.getField("rev")).setPrimaryKey(true);
        ((FieldImpl) dataType("Note", "body").getField("body")).setPrimaryKey(false);
        // Line is found, so its count uses l.no.
        query("lines", "JPQL", "select l from Line l where l.text = 'a'");
        // The lowercase entity "line" does not match the data type Line, so the count falls back
        // to count(*).
        query("lower", "JPQL", "select l from line l");
        // Note exists but its only field is not a key, so the count is count(*) again.
        query("notes", "JPQL", "select n from Note n");
        String[] counts = new String[3];
        int i = 0;
        for (String name : new String[] { "lines", "lower", "notes" })
        {
            counts[i++] = tags.run(new GetJPQLCountQueryFromNamedQueryTag(), "select", "$store",
                "baseQuery", "$store/namedQueries[name='" + name + "']/queryText");
        }

        assertEquals("\"select count(l.no) from Line l where l.text = 'a'\"", counts[0]);
        assertEquals("\"select count(*) from line l\"", counts[1]);
        assertEquals("\"select count(*) from Note n\"", counts[2]);
    }

    /** Only the query's own "order by" clause is cut, not an "order" inside a name. */
    @Test
    public void countQueryCutsAtTheOrderByClauseOnly()
    {
        // PurchaseOrder is not a data type of the store, so the count is count(*). "order by
        // o.orderDate desc" is removed, but the "Order" inside PurchaseOrder and customerId is
        // kept.
        query("orders", "JPQL", "select o from PurchaseOrder o where o.customerId = ${customerId} order by o.orderDate desc");
        // The table name ORDERS must not be mistaken for the start of the order-by clause.
        query("orderRows", "SQL", "select * from ORDERS where STATUS = 'OPEN' order by CREATED");

        assertEquals("\"select count(*) from PurchaseOrder o where o.customerId = ?1 \"", tags.run(new GetJPQLCountQueryFromNamedQueryTag(),
            "select", "$store", "baseQuery", "$store/namedQueries[name='orders']/queryText"));
        assertEquals("\"select count(*) from ORDERS where STATUS = 'OPEN' \"", tags.run(new GetSQLCountQueryTag(),
            "select", "$store/namedQueries[name='orderRows']/queryText"));
    }

    /** The count starts at the query's FROM clause, not at a "from" inside a name. */
    @Test
    public void countQueryStartsAtTheFromClause()
    {
        // The column VALID_FROM comes before the real FROM, and the count must start at the
        // latter.
        query("prices", "SQL", "select ID, VALID_FROM from PRICES");
        query("periods", "JPQL", "select p.validFrom from Period p");

        assertEquals("\"select count(*) from PRICES\"", tags.run(new GetSQLCountQueryTag(),
            "select", "$store/namedQueries[name='prices']/queryText"));
        assertEquals("\"select count(*) from Period p\"", tags.run(new GetJPQLCountQueryFromNamedQueryTag(),
            "select", "$store", "baseQuery", "$store/namedQueries[name='periods']/queryText"));
    }

    @Test
    public void searchQueryWithOrderByBuiltFromSortFields()
    {
        // The target path has a null leaf, so it stands for the whole emps variable of Emp's
        // complex type.
        VariableDeclaration emps = variable("emps", emp.getComplexDataType());
        context.setVariable("target", path(emps, null));
        context.setVariable("criteria", text("e.name = ${name}"));
        context.setVariable("byName", path(emps, emp.getField("name")));
        context.setVariable("byId", path(emps, emp.getField("id")));

        // Both calls write to the same var, and the second appends, giving "e.name DESC, e.id
        // ASC". 'Descending' becomes DESC, and with no direction the default is ASC.
        tags.run(new BuildOrderByClauseTag(), "targetVariable", "$target", "sortField", "$byName",
            "sortDirection", "'Descending'", "entityAlias", "'e'", "var", "orderBy");
        tags.run(new BuildOrderByClauseTag(), "targetVariable", "$target", "sortField", "$byId",
            "entityAlias", "'e'", "var", "orderBy");
        // Static criteria are inlined: "select e from Emp e where " plus the criteria with ${name}
        // turned into ?1, then " order by " plus the built clause.
        String staticQuery = tags.run(new GetJPQLSearchQueryTag(), "select", "$criteria",
            "targetVariable", "$target", "orderByClause", "$orderBy", "criteriaType", "'static'", "entityAlias", "'e'");
        // Without an entity alias the entity name serves as its own alias ("Emp Emp"). Dynamic
        // criteria come from the getter text, which is concatenated outside the string literal.
        String dynamicQuery = tags.run(new GetJPQLSearchQueryTag(), "select", "$criteria",
            "targetVariable", "$target", "criteriaType", "'dynamic'", "dynamicGetterText", "'getWhere()'");

        assertEquals("e.name DESC, e.id ASC", context.getVariable("orderBy"));
        assertEquals("\"select e from Emp e where e.name = ?1 order by e.name DESC, e.id ASC\"", staticQuery);
        assertEquals("\"select Emp from Emp Emp where \" + getWhere()", dynamicQuery);
    }

    @Test
    public void statementTypesAndCallType()
    {
        // Leading spaces and case are ignored. delete and insert map to "update", a "${r} = call"
        // form maps to "call", and create maps to "ddl". The empty statement falls back to
        // "select".
        String[][] cases = { { "  SELECT a FROM b", "select" }, { "delete from b", "update" },
            { "insert into b values (1)", "update" }, { "${r} = call totals(${d})", "call" },
            { "create table b (a int)", "ddl" }, { "", "select" } };
        for (String[] c : cases)
        {
            context.setVariable("sql", c[0]);
            tags.run(new DAOStatementTypeTag(), "statementText", "$sql", "var", "type");
            // The statement text is the assertion message, so a failure shows which case broke.
            assertEquals(c[0], c[1], context.getVariable("type"));
        }
        // the Spring JEE bundle is not installed: basic JDBC calls
        tags.run(new JDBCCallTypeTag(), "var", "callType");
        assertEquals("basic", context.getVariable("callType"));
    }

    @Test
    public void resultTypeOfANamedQuery() throws Exception
    {
        // With a single INTEGER output the result type is the boxed java.lang.Integer.
        assertEquals("java.lang.Integer", tags.run(new QueryResultTypeTag(), "select", "$query"));
        // allDepts has no outputs, so its result type is void.
        assertEquals("void", tags.run(new QueryResultTypeTag(), "select", "$store/namedQueries[name='allDepts']"));
        // several outputs: the result class the artifact set derives for a query held in a model file
        JavaIntegrationHost.register();
        ((CoreGenerationContext) tags.builderContext().getGenerationContext())
            .setArtifactSet(CoreArtifactSet.getArtifactSet(JavaIntegrationHost.ARTIFACT_SET_ID));
        // Places the query in a model file at Store/findWide.namedquery. With the artifact set
        // from above in the generation context, two outputs yield the class name "findWideResult".
        NamedQueryImpl wide = GenerationTestModels.inModels("daoTagsModel", (NamedQueryImpl) core(NamedQuery.class, "x"), "Store/findWide.namedquery");
        wide.getOutputs().add(variable("count", primitive(PrimitiveType.INTEGER)));
        wide.getOutputs().add(variable("total", primitive(PrimitiveType.DECIMAL)));
        context.setVariable("wide", wide);
        assertEquals("findWideResult", tags.run(new QueryResultTypeTag(), "select", "$wide"));
    }

    @Test
    public void storedProcedureCallIsSplitIntoReturnInputsAndOutputs()
    {
        // The placeholders come in the order result, dept, total, and the paths below are added in
        // that same order.
        NamedQueryImpl call = query("totals", "SQL", "${result} = call getTotals(${dept}, ${total})");
        VariableDeclaration result = variable("result", primitive(PrimitiveType.DECIMAL));
        VariableDeclaration deptIn = variable("dept", primitive(PrimitiveType.TEXT));
        VariableDeclaration total = variable("total", primitive(PrimitiveType.DECIMAL));
        // A variable before "= call" is taken as the return result. The remaining two become call
        // parameters, dept as an input and total as an output.
        call.getQueryText().getVariablePaths().add(path(result, null));
        call.getQueryText().getVariablePaths().add(path(deptIn, null));
        call.getQueryText().getVariablePaths().add(path(total, null));
        call.getInputs().add(deptIn);
        call.getOutputs().add(result);
        call.getOutputs().add(total);
        context.setVariable("call", call);

        tags.run(new ParseDatabaseCallTag(), "statement", "$call/queryText", "inputs", "$call/inputs",
            "outputs", "$call/outputs", "var", "db");

        DatabaseCall db = (DatabaseCall) context.getVariable("db");
        assertEquals("getTotals", db.getCallName());
        assertTrue(db.isHasReturnResult());
        assertEquals("result", db.getReturnResult().getDisplayPath());
        assertEquals(2, db.getCallParameters().size());
        assertEquals("dept", db.getCallParameters().get(0).getVariablePath().getDisplayPath());
        assertTrue(db.getCallParameters().get(0).isInputFlag());
        assertTrue(db.getCallParameters().get(1).isOutputFlag());
        // The output count of 2 matches the two declared outputs, result and total.
        assertEquals(2, db.getOutputCount());
    }

    /** A call with no variable at all has no return result. */
    @Test
    public void callWithoutVariablesHasNoReturnResult()
    {
        // Braces around the call are stripped, leaving the name refresh_all; with no ${...} there
        // is no return result.
        context.setVariable("call", query("refresh", "SQL", "{call refresh_all()}"));

        tags.run(new ParseDatabaseCallTag(), "statement", "$call/queryText", "inputs", "$call/inputs",
            "outputs", "$call/outputs", "var", "db");

        DatabaseCall db = (DatabaseCall) context.getVariable("db");
        assertEquals("refresh_all", db.getCallName());
        assertFalse(db.isHasReturnResult());
        assertNull(db.getReturnResult());
    }

    /** Outputs that point to their variable through a feature are matched by the output feature name. */
    @Test
    public void outputsAreMatchedThroughTheOutputFeature()
    {
        NamedQueryImpl call = query("adjust", "SQL", "call adjust(${dept}, ${total})");
        VariablePath deptPath = path(variable("dept", primitive(PrimitiveType.TEXT)), null);
        VariablePath totalPath = path(variable("total", primitive(PrimitiveType.DECIMAL)), null);
        call.getQueryText().getVariablePaths().add(deptPath);
        call.getQueryText().getVariablePaths().add(totalPath);
        // A dynamic EClass extending ZenlevikElement, with EObject-typed references "source" and
        // "target", stands in for a mapping type.
        EClass mappingClass = EcoreFactory.eINSTANCE.createEClass();
        mappingClass.getESuperTypes().add(ZenlevikCorePackage.eINSTANCE.getZenlevikElement());
        EcoreFactory.eINSTANCE.createEPackage().getEClassifiers().add(mappingClass);
        EReference source = reference(mappingClass, "source");
        EReference target = reference(mappingClass, "target");
        VariableTextImpl mapping = new VariableTextImpl();
        // eSetClass switches this instance to the dynamic class, so eSet can use the new
        // references.
        mapping.eSetClass(mappingClass);
        mapping.eSet(source, deptPath);
        mapping.eSet(target, totalPath);
        List<Object> outputs = new ArrayList<Object>();
        outputs.add(mapping);
        context.setVariable("call", call);
        context.setVariable("outputs", outputs);

        // Inputs come from $call/inputs, which is empty. The expected flags below are an input
        // flag on dept and an output flag on total.
        tags.run(new ParseDatabaseCallTag(), "statement", "$call/queryText", "inputs", "$call/inputs",
            "outputs", "$outputs", "inputFeatureName", "'source'", "outputFeatureName", "'target'", "var", "db");

        DatabaseCall db = (DatabaseCall) context.getVariable("db");
        assertEquals("target", db.getOutputFeatureName());
        assertTrue(db.getCallParameters().get(0).isInputFlag());
        assertTrue(db.getCallParameters().get(1).isOutputFlag());
        assertFalse(db.isHasReturnResult());
    }

    @Test
    public void queryUtilsFindEntityAliasAndDataTypeOfJPQL() throws Exception
    {
        // The entity class name is the word after FROM, and the alias is the word after that.
        assertEquals("Emp", QueryUtils.getEntityClassName("SELECT e FROM Emp e"));
        assertEquals("e", QueryUtils.getEntityAlias("SELECT e FROM Emp e"));
        // For an update the entity follows "update", but no alias is reported.
        assertEquals("Dept", QueryUtils.getEntityClassName("update Dept d set d.code = 1"));
        assertNull(QueryUtils.getEntityAlias("update Dept d set d.code = 1"));
        // findByName selects from Emp, which resolves to the emp data type.
        assertSame(emp, QueryUtils.getDataTypeForNamedQuery(findByName));
        // Index 2 is empRows, a native query on table EMP, for which no data type is returned.
        assertNull(QueryUtils.getDataTypeForNamedQuery((NamedQuery) store.getNamedQueries().get(2)));
    }

    /**
     * The first field named is always the primary key and every other field is not. The type is
     * linked to the store both through setDataStore and through the store's list.
     */
    private DataTypeImpl dataType(String name, String primaryKey, String... others)
    {
        DataTypeImpl type = (DataTypeImpl) ZenlevikModelFactory.createInstance(DataType.class);
        type.setName(name);
        type.setDataStore(store);
        type.getFields().add(field(primaryKey, true));
        for (String other : others)
        {
            type.getFields().add(field(other, false));
        }
        store.getDataTypes().add(type);
        return type;
    }

    /**
     * Every field built here is typed TEXT.
     */
    private static FieldImpl field(String name, boolean primaryKey)
    {
        FieldImpl field = GenerationTestModels.field(name, primaryKey);
        field.setDataType(primitive(PrimitiveType.TEXT));
        return field;
    }

    /**
     * Appends to the store's namedQueries in call order; the text goes through text(), so its
     * ${...} parts become variable text.
     */
    private NamedQueryImpl query(String name, String type, String text)
    {
        NamedQueryImpl query = (NamedQueryImpl) ZenlevikModelFactory.createInstance(NamedQuery.class);
        query.setName(name);
        query.setQueryType(type);
        query.setQueryText(text(text));
        store.getNamedQueries().add(query);
        return query;
    }

    /**
     * A null leaf makes the path refer to the whole root variable.
     */
    private static VariablePath path(VariableDeclaration root, Field leaf)
    {
        VariablePathImpl path = (VariablePathImpl) ZenlevikModelFactory.createInstance(VariablePath.class);
        path.setRoot(root);
        path.setLeaf(leaf);
        return path;
    }

    /**
     * Adds an EObject-typed reference to the owner, so eSet can later store a VariablePath in it.
     */
    private static EReference reference(EClass owner, String name)
    {
        EReference reference = EcoreFactory.eINSTANCE.createEReference();
        reference.setName(name);
        reference.setEType(EcorePackage.eINSTANCE.getEObject());
        owner.getEStructuralFeatures().add(reference);
        return reference;
    }

    /**
     * Keeps the node set's iteration order and prints in List.toString form, e.g. "[allDepts,
     * findByName]".
     */
    private static String names(NodeSet queries)
    {
        List<String> names = new ArrayList<String>();
        for (Object query : queries)
        {
            names.add(((NamedQuery) query).getName());
        }
        return names.toString();
    }
}
