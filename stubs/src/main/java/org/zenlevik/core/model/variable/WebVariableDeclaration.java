// Stand-in for the Zenlevik core's model: a variable of a conversation.
package org.zenlevik.core.model.variable;

public interface WebVariableDeclaration extends VariableDeclaration
{
    boolean isPublic();
}
