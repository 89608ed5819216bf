// Stand-in for the Zenlevik core's Java source file helper (annotations, Javadoc and method bodies through JDT).
package org.zenlevik.eclipse.util.jdt;

import org.eclipse.core.resources.IFile;
import org.eclipse.jdt.core.IAnnotatable;
import org.eclipse.jdt.core.IAnnotation;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IMember;
import org.eclipse.jdt.core.IMemberValuePair;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.ISourceRange;
import org.eclipse.jdt.core.ITypeRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.SourceRange;

public class JavaSourceFile
{
    private final ITypeRoot typeRoot;

    public JavaSourceFile(IFile file)
    {
        this.typeRoot = JavaCore.createCompilationUnitFrom(file);
    }

    public IType getPrimaryType()
    {
        return typeRoot.findPrimaryType();
    }

    public Object getAnnotationValue(IAnnotation annotation, String name) throws JavaModelException
    {
        for (IMemberValuePair pair : annotation.getMemberValuePairs())
        {
            if (pair.getMemberName().equals(name))
            {
                return pair.getValue();
            }
        }
        return null;
    }

    public boolean hasAnnotation(String name) throws JavaModelException
    {
        return hasAnnotation(getPrimaryType(), name);
    }

    public static boolean hasAnnotation(IMember member, String name) throws JavaModelException
    {
        return member instanceof IAnnotatable && hasAnnotation(new IAnnotatable[] { (IAnnotatable) member }, name);
    }

    /** True when one of the elements carries the annotation, written by simple or qualified name. */
    public static boolean hasAnnotation(IAnnotatable[] elements, String name) throws JavaModelException
    {
        for (IAnnotatable element : elements)
        {
            for (IAnnotation annotation : element.getAnnotations())
            {
                if (annotation.getElementName().equals(name) || annotation.getElementName().endsWith("." + name))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /** The member's Javadoc comment, or null. */
    public String getJavadoc(IMember member) throws JavaModelException
    {
        return javadocOf(member);
    }

    /** The member's source with the text added as a last Javadoc line (a Javadoc comment is created if needed). */
    public String addJavadoc(IMember member, String text) throws JavaModelException
    {
        String delimiter = member.getCompilationUnit().findRecommendedLineSeparator();
        String indent = indentOf(member);
        String javadoc = javadocOf(member);
        if (javadoc == null)
        {
            return replaceJavadoc(member, "/**" + delimiter + indent + " * " + text + delimiter + indent + " */");
        }
        int end = javadoc.lastIndexOf("*/");
        int lineStart = javadoc.lastIndexOf('\n', end) + 1;
        if (lineStart > 0 && javadoc.substring(lineStart, end).trim().isEmpty())
        {
            return replaceJavadoc(member, javadoc.substring(0, lineStart) + indent + " * " + text + delimiter + javadoc.substring(lineStart));
        }
        return replaceJavadoc(member, javadoc.substring(0, end).trim() + delimiter + indent + " * " + text + delimiter + indent + " */");
    }

    /** The member's source with its Javadoc comment replaced by (or, if it has none, preceded by) the given one. */
    public String replaceJavadoc(IMember member, String javadoc) throws JavaModelException
    {
        String source = member.getSource();
        ISourceRange range = member.getJavadocRange();
        if (range == null)
        {
            return javadoc + member.getCompilationUnit().findRecommendedLineSeparator() + indentOf(member) + source;
        }
        int start = range.getOffset() - member.getSourceRange().getOffset();
        return source.substring(0, start) + javadoc + source.substring(start + range.getLength());
    }

    /** Replaces the member's source in its compilation unit and saves the file. */
    public void updateMember(IMember member, String source) throws JavaModelException
    {
        ICompilationUnit unit = member.getCompilationUnit();
        unit.becomeWorkingCopy(null);
        try
        {
            ISourceRange range = member.getSourceRange();
            unit.getBuffer().replace(range.getOffset(), range.getLength(), source);
            unit.commitWorkingCopy(true, null);
        }
        finally
        {
            unit.discardWorkingCopy();
        }
    }

    /** The method of the primary type with the same name and parameter types, or null. */
    public IMethod findMatchingMethod(IMethod method)
    {
        IMethod[] matches = getPrimaryType().findMethods(method);
        return matches == null || matches.length == 0 ? null : matches[0];
    }

    /** The text between the braces of the method body, or null for a method without a body. */
    public static String getMethodBody(IMethod method) throws JavaModelException
    {
        ISourceRange range = getMethodBodyRange(method);
        return range == null ? null : method.getSource().substring(range.getOffset(), range.getOffset() + range.getLength());
    }

    /** Range of the text between the braces of the method body, relative to the method's source; null without a body. */
    public static ISourceRange getMethodBodyRange(IMethod method) throws JavaModelException
    {
        String source = method.getSource();
        int depth = 0;
        int open = -1;
        for (int i = method.getNameRange().getOffset() - method.getSourceRange().getOffset(); i < source.length() && open < 0; i++)
        {
            char c = source.charAt(i);
            if (c == '(')
            {
                depth++;
            }
            else if (c == ')')
            {
                depth--;
            }
            else if (depth == 0 && c == ';')
            {
                return null;
            }
            else if (depth == 0 && c == '{')
            {
                open = i;
            }
        }
        int close = source.lastIndexOf('}');
        return open < 0 || close < open ? null : new SourceRange(open + 1, close - open - 1);
    }

    static String javadocOf(IMember member) throws JavaModelException
    {
        ISourceRange range = member.getJavadocRange();
        if (range == null)
        {
            return null;
        }
        int start = range.getOffset() - member.getSourceRange().getOffset();
        return member.getSource().substring(start, start + range.getLength());
    }

    private static String indentOf(IMember member) throws JavaModelException
    {
        String text = member.getCompilationUnit().getSource();
        int end = member.getSourceRange().getOffset();
        int start = end;
        while (start > 0 && (text.charAt(start - 1) == ' ' || text.charAt(start - 1) == '\t'))
        {
            start--;
        }
        return text.substring(start, end);
    }
}
