/*
 * Checks the segment tags against a buffered JET writer: an anchor tag marks a place in the
 * output, insert tags queue text for an anchor id, and the queued text appears at the anchor only
 * when commitContent runs. The runtime starts once per class, while each test gets its own context
 * and writer.
 */
package org.zenlevik.integration.java.generation.tags.segments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.eclipse.jet.BufferedJET2WriterImpl;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.taglib.JET2TagException;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.impl.DataTypeImpl;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.integration.java.generation.tags.TagRunner;

public class SegmentTagsTest
{
    private JET2Context context;

    private BufferedJET2WriterImpl out;

    @BeforeClass
    public static void startRuntime() throws Exception
    {
        EclipseRuntime.start();
    }

    @Before
    public void setUpTemplate()
    {
        context = new JET2Context(null);
        // A new writer per test keeps anchor ids apart, since declaring the same anchor id twice
        // on one writer throws.
        out = new BufferedJET2WriterImpl();
    }

    /**
     * Puts the anchorId pair before the other name/value pairs, so insert("locals", "int i;",
     * "segmentId", "i") runs the tag with body int i; and attributes anchorId=locals, segmentId=i.
     */
    private void insert(String anchorId, String body, String... attributes)
    {
        String[] all = new String[attributes.length + 2];
        all[0] = "anchorId";
        all[1] = anchorId;
        System.arraycopy(attributes, 0, all, 2, attributes.length);
        TagRunner.run(new InsertSegmentTag(), context, out, body, all);
    }

    @Test
    public void segmentsInsertedLaterAppearAtTheirAnchor()
    {
        out.write("class A {");
        TagRunner.run(new AnchorSegmentTag(), context, out, "anchorId", "fields");
        out.write("void run() {");
        TagRunner.run(new AnchorSegmentTag(), context, out, "anchorId", "locals");
        out.write("} }");
        insert("locals", "int i;", "segmentId", "i");
        insert("fields", "String b;", "segmentId", "b");
        insert("fields", "String a;", "segmentId", "a");
        // A second segment with id a is dropped, so the first text, String a;, is the one written.
        insert("fields", "String again;", "segmentId", "a");

        // Only on commit do segments reach their anchors; each anchor writes its segments sorted
        // by id (a before b) followed by one space.
        out.commitContent(null);

        assertEquals("class A {String a;String b; void run() {int i; } }", out.getContent());
    }

    /** Segments without an id are all kept, after the ones with ids, in the order inserted. */
    @Test
    public void segmentsWithoutAnIdFollowTheOthers()
    {
        TagRunner.run(new AnchorSegmentTag(), context, out, "anchorId", "fields");
        insert("fields", "int x;");
        insert("fields", "String b;", "segmentId", "b");
        insert("fields", "int y;");
        insert("fields", "String a;", "segmentId", "a");

        out.commitContent(null);

        assertEquals("String a;String b;int x;int y; ", out.getContent());
    }

    @Test
    public void aCoreSegmentIsAddedOncePerCoreAliasAndName()
    {
        DataTypeImpl order = (DataTypeImpl) ZenlevikModelFactory.createInstance(DataType.class);
        order.setName("Order");
        context.setVariable("order", order);
        // Inserted before its anchor exists, yet still written at that anchor on commit.
        insert("vars", "Order order;", "segmentCore", "$order", "coreName", "order");
        TagRunner.run(new AnchorSegmentTag(), context, out, "anchorId", "vars");
        // Same core and coreName as the first insert, so it is not added again; copy is a new
        // name, kept and sorted before order.
        insert("vars", "Order order;", "segmentCore", "$order", "coreName", "order");
        insert("vars", "Order copy;", "segmentCore", "$order", "coreName", "copy");

        out.commitContent(null);

        assertEquals("Order copy;Order order; ", out.getContent());
        // The manager keeps the coreName given for the core under the null alias.
        assertEquals("order", SegmentManager.getSegmentManager(out).getVariableName(order, null));
    }

    @Test
    public void anAnchorNeedsAnIdUsedOnce()
    {
        TagRunner.run(new AnchorSegmentTag(), context, out, "anchorId", "fields");
        // A second anchor called fields, a blank id and no id at all must each throw
        // JET2TagException.
        String[][] attributes = { { "anchorId", "fields" }, { "anchorId", " " }, {} };
        for (String[] attribute : attributes)
        {
            try
            {
                TagRunner.run(new AnchorSegmentTag(), context, out, attribute);
                fail();
            }
            catch (JET2TagException expected)
            {
            }
        }
        try
        {
            context.setVariable("order", ZenlevikModelFactory.createInstance(DataType.class));
            // A core segment with no coreName, for a data type whose name was never set, is
            // rejected with IllegalArgumentException.
            insert("fields", "x", "segmentCore", "$order");
            fail();
        }
        catch (IllegalArgumentException expected)
        {
        }
    }
}
