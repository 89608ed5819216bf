// TODO
package org.zenlevik.core.model.variable;


public interface VariableDeclaration extends ITypeHolder, IVariablePathRoot
{
}
