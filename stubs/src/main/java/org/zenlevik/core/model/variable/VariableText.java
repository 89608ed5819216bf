// Stand-in for the Zenlevik core's model: text with ${...} variable references.
package org.zenlevik.core.model.variable;

import java.util.List;

import org.zenlevik.core.model.IZenlevikElement;

public interface VariableText extends IZenlevikElement
{
    String getText();

    void setText(String text);

    boolean isTextOnly();

    List<VariablePath> getVariablePaths();

    List<VariablePath> getOrderedVariablePaths();

    List<VariablePath> getOrderedVariablePaths(boolean unique);
}
