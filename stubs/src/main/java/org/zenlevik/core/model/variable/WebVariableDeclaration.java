// TODO
package org.zenlevik.core.model.variable;


public interface WebVariableDeclaration extends VariableDeclaration
{
}
