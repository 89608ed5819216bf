/*
 * Creates once a workspace Java project, jpqlEntities, holding entity sources in package shop, and
 * registers one more statement factory provider that answers only for EclipseLinkContext. Each
 * test hands JPQL text to the registry's createStatement: a plain StatementFactoryContext is
 * expected to come back as the Hibernate Statement and an EclipseLinkContext as the EclipseLink
 * one. The tests then check statement type, where clause, positional parameters with their path
 * and resolved Java type, outputs, variable declarations and whether the result is unique. Types
 * resolve through the project, so the setup must have run before any analysis.
 */
package org.zenlevik.integration.java.jpql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.hibernate.hql.ast.QuerySyntaxException;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.host.EclipseRuntime;

/**
 * Named queries analysed as the core does it (through the registry), on entity classes of a workspace Java project.
 */
public class StatementAnalysisTest
{
    /**
     * Set in createEntities; both contexts and every type lookup use it, and EclipseLinkContext
     * reads it when constructed.
     */
    private static IProject project;

    /** A context the test's own provider answers with the EclipseLink flavour. */
    private static class EclipseLinkContext extends StatementFactoryContext
    {
        EclipseLinkContext(String text)
        {
            // Only the subclass tells the registered provider apart from a plain context; project
            // and text are passed on unchanged.
            super(project, text);
        }
    }

    @BeforeClass
    public static void createEntities() throws Exception
    {
        EclipseRuntime.start();
        project = ResourcesPlugin.getWorkspace().getRoot().getProject("jpqlEntities");
        project.create(null);
        project.open(null);
        IProjectDescription description = project.getDescription();
        // The project gets the Java nature so JavaCore can treat it as a Java project and resolve
        // its types.
        description.setNatureIds(new String[] { JavaCore.NATURE_ID });
        project.setDescription(description, null);
        IFolder src = project.getFolder("src");
        src.create(true, true, null);
        // A source entry for src and the JRE container, so types such as java.lang.String and
        // java.lang.Long can be found.
        JavaCore.create(project).setRawClasspath(new IClasspathEntry[] { JavaCore.newSourceEntry(src.getFullPath()),
            JavaCore.newContainerEntry(new Path("org.eclipse.jdt.launching.JRE_CONTAINER")) }, null);
        src.getFolder("shop").create(true, true, null);
        // Id is declared as a plain annotation in shop, so the entities compile with @Id without
        // any persistence library.
        write(src, "Id", "public @interface Id {}");
        write(src, "Address", "public class Address { String city; }");
        write(src, "Employee", "public class Employee { @Id Long id; String name; Integer salary; Address address; }");
        // OrderLine has two ids, one on the field orderId and one on the getter getLineNo, so a
        // unique result needs both compared.
        write(src, "OrderLine", "public class OrderLine { @Id Long orderId; Long lineNo; @Id public Long getLineNo() { return lineNo; } }");
        StatementFactoryRegistry.getInstance().addStatementFactoryProvider(new IStatementFactoryProvider()
        {
            public IStatementFactory getStatementFactory(IStatementContext context)
            {
                // Plain contexts get null here; they are still expected to reach the Hibernate
                // statement.
                return context instanceof EclipseLinkContext ? new org.zenlevik.integration.java.jpql.eclipselink.StatementFactory() : null;
            }
        }, "10");
    }

    private static void write(IFolder src, String name, String text) throws Exception
    {
        // The package shop prefix matches the folder src/shop, so Employee becomes shop.Employee.
        src.getFile("shop/" + name + ".java").create(new ByteArrayInputStream(("package shop; " + text).getBytes("UTF-8")), true, null);
    }

    private static IStatement analyse(String text)
    {
        return StatementFactoryRegistry.getInstance().createStatement(new StatementFactoryContext(project, text));
    }

    private static IStatement analyseWithEclipseLink(String text)
    {
        return StatementFactoryRegistry.getInstance().createStatement(new EclipseLinkContext(text));
    }

    private static String parameters(IStatement statement) throws Exception
    {
        // Keyed by position, so parameters print in number order whatever order they come in, for
        // example {1=e.name:java.lang.String, 2=e.id:java.lang.Long}; a parameter whose type does
        // not resolve prints null after the colon.
        Map<Integer, String> found = new TreeMap<Integer, String>();
        for (IInputParameter parameter : statement.getInputParameters())
        {
            found.put(parameter.getPosition(), parameter.getPath() + ":"
                + (parameter.getType(project) == null ? null : parameter.getType(project).getFullyQualifiedName()));
        }
        return found.toString();
    }

    @Test
    public void analysesSelect() throws Exception
    {
        IStatement statement = analyse("select e from Employee e where e.name = ?1 and e.id = ?2");

        assertTrue(statement instanceof org.zenlevik.integration.java.jpql.hibernate.Statement);
        assertTrue(statement.isValid());
        assertEquals(IStatement.JPQL_STATEMENT_SELECT, statement.getStatementType());
        assertTrue(statement.hasWhereClause());
        assertEquals("{1=e.name:java.lang.String, 2=e.id:java.lang.Long}", parameters(statement));
        IInputParameter first = statement.getInputParameters().iterator().next();
        // The parameter's name equals the element name of the field it resolves to, name for
        // e.name.
        assertEquals(first.getName(), first.getField(project).getElementName());
        IVariableDeclaration declaration = statement.getVariableDeclaration("e");
        assertEquals("Employee", declaration.getAbstractSchemaName());
        assertEquals("shop.Employee", declaration.getAbstractSchemaType(project).getFullyQualifiedName());
        assertEquals(1, statement.getOutputs().size());
        IStatementOutput output = statement.getOutputs().get(0);
        assertEquals("e", output.getName());
        assertEquals("shop.Employee", output.getType(project).getFullyQualifiedName());
        // Not a collection, since the where clause compares e.id, Employee's only id.
        assertFalse(output.isCollection());
    }

    @Test
    public void parametersKeepTheirNumbersInSetHavingAndWhere() throws Exception
    {
        IStatement update = analyse("update Employee e set e.salary = ?1 where e.name = ?2");
        assertEquals(IStatement.JPQL_STATEMENT_UPDATE, update.getStatementType());
        assertEquals("{1=e.salary:java.lang.Integer, 2=e.name:java.lang.String}", parameters(update));
        assertTrue(update.getOutputs().isEmpty());

        // ?2 comes before ?1 in the text but each keeps its number; the having parameter compared
        // with count(e) has an empty path and no type, shown as 1=:null.
        IStatement select = analyse("select e.name, count(e) from Employee e where e.salary > ?2 group by e.name having count(e) > ?1");
        assertEquals("{1=:null, 2=e.salary:java.lang.Integer}", parameters(select));

        // The named parameter :name is not listed; only the positional ?3 is.
        IStatement delete = analyse("delete from Employee e where e.name = :name or e.id = ?3");
        assertEquals(IStatement.JPQL_STATEMENT_DELETE, delete.getStatementType());
        assertEquals("{3=e.id:java.lang.Long}", parameters(delete));
    }

    @Test
    public void countIsASingleLong() throws Exception
    {
        IStatement statement = analyse("select count(e) from Employee e");

        assertFalse(statement.hasWhereClause());
        assertEquals(1, statement.getOutputs().size());
        assertEquals("java.lang.Long", statement.getOutputs().get(0).getType(project).getFullyQualifiedName());
        // An alias the query does not declare gives null.
        assertNull(statement.getVariableDeclaration("x"));

        // Two range variables give two outputs in select order, e then a.
        List<IStatementOutput> outputs = analyse("select e, a from Employee e, Address a").getOutputs();
        assertEquals(2, outputs.size());
        assertEquals("a", outputs.get(1).getName());
    }

    @Test
    public void invalidQueryKeepsItsError()
    {
        IStatement statement = analyse("select from where");
        assertFalse(statement.isValid());
        // The Hibernate statement keeps the parser's QuerySyntaxException; the EclipseLink one
        // only has to keep some exception.
        assertTrue(statement.getException() instanceof QuerySyntaxException);

        IStatement eclipseLink = analyseWithEclipseLink("select from where");
        assertFalse(eclipseLink.isValid());
        assertTrue(eclipseLink.getException() != null);
    }

    @Test
    public void resultIsUniqueWhenEveryIdIsCompared() throws Exception
    {
        // Unique only when every id of the selected entity is compared with =: e.id alone suffices
        // for Employee, while a comparison on name or no where clause does not.
        assertTrue(analyse("select e from Employee e where e.id = ?1").isUniqueResult());
        assertFalse(analyse("select e from Employee e where e.name = ?1").isUniqueResult());
        assertFalse(analyse("select e from Employee e").isUniqueResult());

        // orderId is one of OrderLine's two ids, so the result stays a collection; comparing
        // lineNo as well makes it unique, whatever the parameter numbers.
        IStatement oneOfTwo = analyse("select o from OrderLine o where o.orderId = ?1");
        assertFalse(oneOfTwo.isUniqueResult());
        assertTrue(oneOfTwo.getOutputs().get(0).isCollection());
        assertTrue(analyse("select o from OrderLine o where o.lineNo = ?2 and o.orderId = ?1").isUniqueResult());
        // An or, or an id compared only inside a subquery, does not make the outer result unique.
        assertFalse(analyse("select e from Employee e where e.id = ?1 or e.name = ?2").isUniqueResult());
        assertFalse(analyse("select e from Employee e where e.name in (select e.name from Employee e where e.id = ?1)").isUniqueResult());
    }

    @Test
    public void nestedPathParameterKeepsItsPath() throws Exception
    {
        assertEquals("{1=e.address.city:java.lang.String, 2=e.name:java.lang.String}",
            parameters(analyse("select e from Employee e where e.address.city = ?1 and e.name = ?2")));
    }

    @Test
    public void everyFromRangeIsDeclared() throws Exception
    {
        assertEquals("{1=a.city:java.lang.String}", parameters(analyse("select e from Employee e, Address a where a.city = ?1")));
    }

    /** The EclipseLink flavour decides as the Hibernate one, silently. */
    @Test
    public void eclipseLinkResultIsUniqueWhenEveryIdIsCompared() throws Exception
    {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured to check that the analysis prints nothing, and is put back
        // in finally even when an assertion fails.
        System.setOut(new PrintStream(printed));
        try
        {
            IStatement statement = analyseWithEclipseLink("select e from Employee e where e.id = ?1");
            assertTrue(statement.isUniqueResult());
            assertFalse(statement.getOutputs().get(0).isCollection());
            assertTrue(analyseWithEclipseLink("select o from OrderLine o where o.lineNo = ?2 and o.orderId = ?1").isUniqueResult());
            assertFalse(analyseWithEclipseLink("select o from OrderLine o where o.orderId = ?1").isUniqueResult());
            // A second range variable, Address, keeps the result from being unique although e.id
            // is compared.
            assertFalse(analyseWithEclipseLink("select e from Employee e, Address a where e.id = ?1").isUniqueResult());
            assertFalse(analyseWithEclipseLink("select e from Employee e where e.id = ?1 or e.name = ?2").isUniqueResult());
        }
        finally
        {
            System.setOut(stdout);
        }
        assertEquals("", printed.toString());
    }

    @Test
    public void eclipseLinkFlavour() throws Exception
    {
        IStatement select = analyseWithEclipseLink(
            "select e from Employee e where e.address.city = ?1 and e.name = :name group by e having count(e) > ?2");
        assertTrue(select instanceof org.zenlevik.integration.java.jpql.eclipselink.Statement);
        assertEquals(IStatement.JPQL_STATEMENT_SELECT, select.getStatementType());
        // Unlike Hibernate's empty path, the EclipseLink flavour gives the having parameter the
        // path COUNT(e); :name is again left out.
        assertEquals("{1=e.address.city:java.lang.String, 2=COUNT(e):null}", parameters(select));
        // The field behind e.address.city is resolved through Address, not Employee.
        assertEquals("shop.Address", select.getInputParameters().iterator().next().getField(project).getDeclaringType().getFullyQualifiedName());
        assertEquals("Employee", select.getVariableDeclaration("e").getAbstractSchemaName());
        assertEquals("e", select.getOutputs().get(0).getName());

        IStatement update = analyseWithEclipseLink("update Employee e set e.salary = ?1 where e.id = ?2");
        assertEquals(IStatement.JPQL_STATEMENT_UPDATE, update.getStatementType());
        assertEquals("{1=e.salary:java.lang.Integer, 2=e.id:java.lang.Long}", parameters(update));
        assertTrue(update.getOutputs().isEmpty());
        // An update whose where clause compares e.id counts as unique too.
        assertTrue(update.isUniqueResult());

        IStatement delete = analyseWithEclipseLink("delete from Employee e where e.id = ?1");
        assertEquals(IStatement.JPQL_STATEMENT_DELETE, delete.getStatementType());
        assertTrue(delete.getOutputs().isEmpty());
    }

    @Test
    public void positionalParameterBecomesTemplateVariable()
    {
        // Only the parameter numbered 1 becomes ${v}: ?12 is not taken for ?1 followed by 2, and
        // the ? inside the quoted literal is left alone.
        assertEquals("e.a = ${v} and e.b = ?2 or e.c = ?12 and e.d = 'who?'",
            JPQLUtils.convertPositionalParameterToVariableName("e.a = ?1 and e.b = ?2 or e.c = ?12 and e.d = 'who?'", "v", 1));
    }
}
