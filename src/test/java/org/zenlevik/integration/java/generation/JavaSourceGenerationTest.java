package org.zenlevik.integration.java.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.core.generation.ArtifactBuilderContext;
import org.zenlevik.core.generation.CodeMergingException;
import org.zenlevik.core.generation.IArtifactBeautifier;
import org.zenlevik.core.generation.IArtifactMerger;
import org.zenlevik.host.EclipseRuntime;

/**
 * Merge of regenerated Java into the user's file and its format, as the builder asks a Java definition for them.
 */
public class JavaSourceGenerationTest
{
    /** JMerger's control model: the body of a method marked @generated in the user's file is taken from the new source. */
    private static final String MERGE_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<merge:options xmlns:merge=\"http://www.eclipse.org/org/eclipse/emf/codegen/jmerge/Options\">\n"
        + "  <merge:dictionaryPattern name=\"generatedMember\" select=\"Member/getComment\" match=\"\\s*@\\s*(gen)erated\\s*\\n\"/>\n"
        + "  <merge:pull sourceMarkup=\"^gen$\" sourceGet=\"Method/getBody\" targetMarkup=\"^gen$\" targetPut=\"Method/setBody\"/>\n"
        + "</merge:options>\n";

    private static final String GEN = "    /**\n     * @generated\n     */\n";

    private static IProject project;

    @BeforeClass
    public static void setUp() throws Exception
    {
        EclipseRuntime.start();
        project = ResourcesPlugin.getWorkspace().getRoot().getProject("javaSourceGeneration");
        project.create(null);
        project.open(null);
        write(project.getFile(".merge.xml"), MERGE_XML);
    }

    private static void write(IFile file, String text) throws Exception
    {
        file.create(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true, null);
    }

    private static JavaArtifactDefinition definition(IProject project) throws Exception
    {
        JavaArtifactDefinition definition = (JavaArtifactDefinition) GenerationTestModels.context(project)
            .getArtifactDefinition(GenerationTestModels.DATATYPE_MODEL, null);
        definition.release();
        return definition;
    }

    @Test
    public void mergeKeepsUserMembersAndTakesGeneratedBodies() throws Exception
    {
        IFile target = project.getFile("Customer.java");
        write(target, "public class Customer {\n"
            + GEN + "    public String getName() { return null; }\n"
            + GEN + "    public int getAge() { return -1; }\n"
            + "    /** Mine now. */\n    public String getCode() { return \"mine\"; }\n"
            + "    public boolean isVip() { return true; }\n}\n");
        String generated = "public class Customer {\n"
            + GEN + "    public String getName() { return name; }\n"
            + GEN + "    public int getAge() { return age; }\n"
            + GEN + "    public String getCode() { return code; }\n"
            + GEN + "    public long getId() { return id; }\n}\n";
        JavaArtifactDefinition definition = definition(project);
        IArtifactMerger merger = definition.getMerger();

        String merged = merger.merge(new ArtifactBuilderContext(definition.getContext()), null, generated, target);

        assertTrue(merged, merged.contains("return name;"));
        assertTrue(merged, merged.contains("return age;"));
        assertFalse(merged, merged.contains("return null;"));
        assertTrue(merged, merged.contains("return \"mine\";"));
        assertFalse(merged, merged.contains("return code;"));
        assertTrue(merged, merged.contains("public boolean isVip() { return true; }"));
        assertTrue(merged, merged.contains("public long getId() { return id; }"));
        assertEquals(generated, merger.merge(null, null, generated, project.getFile("New.java")));
    }

    /** Without a merge file, and with no generation to build one, the user's file is not merged into. */
    @Test
    public void noMergeWithoutAMergeFile() throws Exception
    {
        IProject bare = ResourcesPlugin.getWorkspace().getRoot().getProject("javaSourceGenerationBare");
        bare.create(null);
        bare.open(null);
        IFile target = bare.getFile("Customer.java");
        write(target, "public class Customer {}\n");
        IArtifactMerger merger = definition(bare).getMerger();

        assertEquals("class New {}", merger.merge(null, null, "class New {}", bare.getFile("New.java")));
        try
        {
            merger.merge(null, null, "class Customer {}", target);
            fail("merged without a merge file");
        }
        catch (CodeMergingException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("merger was not created"));
        }
    }

    @Test
    public void beautifierWrapsAt750ColumnsAndIndentsWithTabs() throws Exception
    {
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < 40; i++)
        {
            values.append(i == 0 ? "" : ", ").append("\"value").append(i).append('"');
        }
        String source = "public class A {\n    String[] values = { " + values + " };\n"
            + "    void m() {\n        if (values != null) {\n            values = null;\n        }\n    }\n}\n";
        IArtifactBeautifier beautifier = definition(project).getBeautifier();

        String formatted = beautifier.beautify(source);

        assertTrue(formatted, formatted.contains("\tString[] values = { " + values + " };\r\n"));
        assertTrue(formatted, formatted.contains("\r\n\t\tif (values != null) {\r\n\t\t\tvalues = null;\r\n"));
    }
}
