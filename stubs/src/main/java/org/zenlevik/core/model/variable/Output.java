// TODO
package org.zenlevik.core.model.variable;


public interface Output extends VariableDeclaration
{
}
