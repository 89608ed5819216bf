/*
 * Clears the variable storage that NameManager keeps in the context for the scope named by the
 * scope attribute; it writes nothing.
 */
package org.zenlevik.integration.java.generation.tags.variables;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;
import org.zenlevik.integration.java.generation.tags.util.GenerationScope;
import org.zenlevik.integration.java.generation.tags.util.NameManager;

public class VariableStorageResetTag extends JavaEmitterTag
{
    @Override
    public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException
    {
        NameManager.clearVariableStorage(context, getScope());
    }
    
    /**
     * GenerationScope.getScope turns the attribute text into a scope; a missing attribute passes
     * null to it.
     */
    public GenerationScope getScope()
    {
        return GenerationScope.getScope(getAttribute("scope"));
    }
}
