// Stand-in for JET2's transform context extender: running another plug-in's template is the engine's part, so execute writes nothing.
package org.eclipse.jet.transform;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;

public class TransformContextExtender
{
    public TransformContextExtender(JET2Context context)
    {
    }

    public void execute(String templatePath, boolean useSuper, JET2Writer out)
    {
    }
}
