// Stand-in for the Zenlevik core's model: a named query of a data store.
package org.zenlevik.core.model.data;

import java.util.List;

import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.variable.VariableText;

public interface NamedQuery extends Core
{
    String getQueryType();

    VariableText getQueryText();

    List<VariableDeclaration> getInputs();

    List<VariableDeclaration> getOutputs();
}
