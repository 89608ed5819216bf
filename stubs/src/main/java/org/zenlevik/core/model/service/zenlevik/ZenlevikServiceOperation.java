// Stand-in for the Zenlevik core's model: an operation modelled in Zenlevik (variables and actions).
package org.zenlevik.core.model.service.zenlevik;

import java.util.List;

import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.service.Operation;
import org.zenlevik.core.model.variable.Constant;
import org.zenlevik.core.model.variable.VariableDeclaration;

public interface ZenlevikServiceOperation extends Operation
{
    List<VariableDeclaration> getInputs();

    List<VariableDeclaration> getVariables();

    List<Constant> getConstants();

    List<Action> getActions();

    boolean isGroovy();
}
