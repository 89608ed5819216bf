// Stand-in for WTP's JavaModelUtil: tests a path against exclusion patterns (JDT path matching).
package org.eclipse.jst.j2ee.internal.common.operations;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.compiler.CharOperation;

public class JavaModelUtil
{
    public static boolean isExcludedPath(IPath resourcePath, IPath[] exclusionPatterns)
    {
        char[] path = resourcePath.toString().toCharArray();
        for (IPath pattern : exclusionPatterns)
        {
            if (CharOperation.pathMatch(pattern.toString().toCharArray(), path, true, '/'))
            {
                return true;
            }
        }
        return false;
    }
}
