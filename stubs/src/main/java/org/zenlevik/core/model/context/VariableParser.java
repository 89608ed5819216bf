// Stand-in for the Zenlevik core's variable parser: reads the ${name.path} references of a variable text.
package org.zenlevik.core.model.context;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.zenlevik.core.model.type.IType;
import org.zenlevik.core.model.type.PrimitiveDataType;
import org.zenlevik.core.model.type.PrimitiveType;
import org.zenlevik.core.model.variable.VariablePath;
import org.zenlevik.core.model.variable.VariableText;

public final class VariableParser
{
    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([A-Za-z_][A-Za-z_0-9.]*)\\}"); //$NON-NLS-1$

    private VariableParser()
    {
    }

    public static boolean containsVariables(VariableText text)
    {
        return text != null && text.getText() != null && VARIABLE.matcher(text.getText()).find();
    }

    /** True when the whole text is one variable reference. */
    public static boolean isSingleVariableOnly(VariableText text)
    {
        return text != null && text.getText() != null && VARIABLE.matcher(text.getText()).matches();
    }

    /** True when the whole text is one variable reference whose path ends in the given primitive type. */
    public static boolean isSingleVariableOfType(VariableText text, PrimitiveType type)
    {
        if (!isSingleVariableOnly(text))
        {
            return false;
        }
        Matcher matcher = VARIABLE.matcher(text.getText());
        matcher.matches();
        List<VariablePath> paths = text.getOrderedVariablePaths();
        for (VariablePath path : paths)
        {
            if (matcher.group(1).equals(path.getDisplayPath()))
            {
                IType endType = path.getEndType();
                return endType instanceof PrimitiveDataType && ((PrimitiveDataType) endType).getType() == type;
            }
        }
        return false;
    }
}
