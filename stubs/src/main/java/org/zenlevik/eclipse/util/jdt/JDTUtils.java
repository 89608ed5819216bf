// Stand-in for the Zenlevik core's JDT lookups (types, simple-name resolution, property getters).
package org.zenlevik.eclipse.util.jdt;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.search.IJavaSearchConstants;
import org.eclipse.jdt.core.search.SearchEngine;
import org.eclipse.jdt.core.search.SearchPattern;
import org.eclipse.jdt.core.search.TypeNameMatch;
import org.eclipse.jdt.core.search.TypeNameMatchRequestor;
import org.zenlevik.eclipse.util.WorkspaceUtils;

public class JDTUtils
{
    /** The type of that name on the project's classpath, or null; with resolve, a simple name is resolved first. */
    public static IType getType(String projectName, String className, boolean resolve) throws JavaModelException
    {
        IJavaProject javaProject = WorkspaceUtils.getJavaProject(projectName);
        if (javaProject == null || !javaProject.exists() || className == null)
        {
            return null;
        }
        IType type = javaProject.findType(className);
        if (type == null && resolve && className.indexOf('.') < 0)
        {
            String qualifiedName = findFullyQualifiedClass(javaProject.getProject(), className);
            type = qualifiedName == null ? null : javaProject.findType(qualifiedName);
        }
        return type;
    }

    /** Like getType, but null instead of a JavaModelException. */
    public static IType safeGetType(String projectName, String className, boolean resolve)
    {
        try
        {
            return getType(projectName, className, resolve);
        }
        catch (JavaModelException e)
        {
            return null;
        }
    }

    /** A qualified name is returned as is; a simple name is looked up in java.lang, then on the project's classpath (source types first); null if not found. */
    public static String findFullyQualifiedClass(IProject project, String simpleName) throws JavaModelException
    {
        if (simpleName == null || simpleName.indexOf('.') >= 0)
        {
            return simpleName;
        }
        IJavaProject javaProject = JavaCore.create(project);
        if (javaProject.findType("java.lang." + simpleName) != null)
        {
            return "java.lang." + simpleName;
        }
        final List<IType> matches = new ArrayList<IType>();
        new SearchEngine().searchAllTypeNames(null, SearchPattern.R_EXACT_MATCH, simpleName.toCharArray(),
                SearchPattern.R_EXACT_MATCH | SearchPattern.R_CASE_SENSITIVE, IJavaSearchConstants.TYPE,
                SearchEngine.createJavaSearchScope(new IJavaElement[] { javaProject }), new TypeNameMatchRequestor()
                {
                    @Override
                    public void acceptTypeNameMatch(TypeNameMatch match)
                    {
                        matches.add(match.getType());
                    }
                }, IJavaSearchConstants.WAIT_UNTIL_READY_TO_SEARCH, null);
        for (IType match : matches)
        {
            if (!match.isBinary())
            {
                return match.getFullyQualifiedName();
            }
        }
        return matches.isEmpty() ? null : matches.get(0).getFullyQualifiedName();
    }

    /** The no-argument getX() or isX() method of the field's declaring type, or null. */
    public static IMethod getGetterForProperty(IField field)
    {
        String name = field.getElementName();
        String capitalized = name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String prefix : new String[] { "get", "is" })
        {
            IMethod method = field.getDeclaringType().getMethod(prefix + capitalized, new String[0]);
            if (method.exists())
            {
                return method;
            }
        }
        return null;
    }
}
