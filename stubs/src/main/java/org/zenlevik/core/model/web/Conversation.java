// Stand-in for the Zenlevik core's model: a web conversation (variables kept across requests).
package org.zenlevik.core.model.web;

import java.util.List;

import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.variable.Constant;
import org.zenlevik.core.model.variable.WebVariableDeclaration;

public interface Conversation extends Core
{
    List<WebVariableDeclaration> getVariables();

    List<Constant> getConstants();
}
