package org.zenlevik.integration.java.generation.tags.bean;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.model.bean.Method;
import org.zenlevik.core.model.bean.Modifier;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.integration.java.generation.tags.TagRunner;

public class BeanTagsTest
{
    @BeforeClass
    public static void setUp() throws Exception
    {
        EclipseRuntime.start();
    }

    @Test
    public void modifiersOfAMethodInDeclarationOrder()
    {
        Method method = ZenlevikModelFactory.createInstance(Method.class);
        method.getModifiers().add(Modifier.PUBLIC);
        method.getModifiers().add(Modifier.STATIC);
        TagRunner runner = new TagRunner(null);
        runner.context.setVariable("method", method);
        assertEquals("public static", runner.run(new GetModifiersTag(), "select", "$method"));
        runner.context.setVariable("method", "not an element");
        assertEquals("", runner.run(new GetModifiersTag(), "select", "$method"));
    }
}
