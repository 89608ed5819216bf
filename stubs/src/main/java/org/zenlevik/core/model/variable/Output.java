// Stand-in for the Zenlevik core's model: an output of an operation or query.
package org.zenlevik.core.model.variable;

public interface Output extends VariableDeclaration
{
    VariablePath getVariablePath();
}
