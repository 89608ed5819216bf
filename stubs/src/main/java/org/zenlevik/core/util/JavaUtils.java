// Stand-in for the Zenlevik core's Java helpers (identifiers, literals, primitive-type mapping, classpath).
package org.zenlevik.core.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaModelException;
import org.zenlevik.core.model.type.PrimitiveType;

public class JavaUtils
{
    /** Replaces characters that cannot appear in a (dotted) Java name with '_' and prefixes segments that start with a digit. */
    public static String toJavaIdentifier(String name)
    {
        if (name == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean segmentStart = true;
        for (char c : name.trim().toCharArray())
        {
            if (c == '.')
            {
                sb.append(c);
                segmentStart = true;
                continue;
            }
            if (segmentStart && Character.isDigit(c))
            {
                sb.append('_');
            }
            sb.append(Character.isJavaIdentifierPart(c) ? c : '_');
            segmentStart = false;
        }
        return sb.toString();
    }

    /** "a.b.c" gives prefix + "a.getB().getC()" with methods, prefix + "a.b.c" without. */
    public static String getJavaGetForVariable(String variable, boolean useMethod, String prefix)
    {
        String[] segments = variable.split("\\.");
        StringBuilder sb = new StringBuilder(prefix == null ? "" : prefix).append(segments[0]);
        for (int i = 1; i < segments.length; i++)
        {
            sb.append(useMethod ? ".get" + capitalize(segments[i]) + "()" : "." + segments[i]);
        }
        return sb.toString();
    }

    /** "a.b.c" gives the getter chain of "a.b" + ".setC(value)" with methods, "a.b.c = value" without. */
    public static String getJavaSetForVariable(String variable, String value, boolean useMethod, String prefix)
    {
        int last = variable.lastIndexOf('.');
        if (!useMethod || last < 0)
        {
            return getJavaGetForVariable(variable, false, prefix) + " = " + value;
        }
        return getJavaGetForVariable(variable.substring(0, last), true, prefix) + ".set"
                + capitalize(variable.substring(last + 1)) + "(" + value + ")";
    }

    public static String toJavaString(String text)
    {
        return toJavaString(text, true);
    }

    /** Escapes the text for use inside a Java string literal (no quotes added); unescaped text is returned as is. */
    public static String toJavaString(String text, boolean escape)
    {
        if (text == null || !escape)
        {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray())
        {
            switch (c)
            {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20)
                    {
                        sb.append(String.format("\\u%04x", (int) c));
                    }
                    else
                    {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /** Java type used for values of the primitive type (a concrete class for MAP). */
    public static String getPrimitiveType(PrimitiveType type)
    {
        return type == PrimitiveType.MAP ? HashMap.class.getName() : getPrimitiveTypeDeclaration(type);
    }

    /** Java type used to declare variables of the primitive type. */
    public static String getPrimitiveTypeDeclaration(PrimitiveType type)
    {
        Class<?> c = getPrimitiveTypeClass(type);
        return c.isArray() ? c.getComponentType().getName() + "[]" : c.getName();
    }

    public static Class<?> getPrimitiveTypeClass(PrimitiveType type)
    {
        switch (type)
        {
            case BOOLEAN: return Boolean.class;
            case INTEGER: return Integer.class;
            case DECIMAL: return BigDecimal.class;
            case TEXT: return String.class;
            case DATE:
            case DATETIME:
            case TIME: return Calendar.class;
            case LARGEDATA:
            case PICTURE: return byte[].class;
            case MAP: return java.util.Map.class;
            default: throw new IllegalArgumentException("No Java type for " + type);
        }
    }

    /** Java expression for a new value of the primitive type when none is given. */
    public static String getDefaultInitializerValue(PrimitiveType type)
    {
        switch (type)
        {
            case BOOLEAN: return "false";
            case INTEGER: return "0";
            case DECIMAL: return BigDecimal.class.getName() + ".ZERO";
            case TEXT: return "\"\"";
            case DATE:
            case DATETIME:
            case TIME: return Calendar.class.getName() + ".getInstance()";
            case MAP: return "new " + getPrimitiveType(type) + "()";
            default: return "null";
        }
    }

    /** Escapes values that end up inside a Java string literal (text, decimal and date values). */
    public static String quotePrimitiveValueIfNeeded(String value, PrimitiveType type)
    {
        switch (type)
        {
            case TEXT:
            case DECIMAL:
            case DATE:
            case DATETIME:
            case TIME: return toJavaString(value);
            default: return value;
        }
    }

    public static boolean isLobType(PrimitiveType type, boolean isCollection)
    {
        return !isCollection && (type == PrimitiveType.LARGEDATA || type == PrimitiveType.PICTURE);
    }

    public static boolean isNullable(PrimitiveType type)
    {
        return !getPrimitiveTypeClass(type).isPrimitive();
    }

    /** Adds the entries to the project's raw classpath; an entry of the same kind and path replaces the existing one. */
    public static void addClasspathEntries(IJavaProject project, List<IClasspathEntry> entries) throws JavaModelException
    {
        List<IClasspathEntry> classpath = new ArrayList<IClasspathEntry>(Arrays.asList(project.getRawClasspath()));
        boolean changed = false;
        for (IClasspathEntry entry : entries)
        {
            int index = indexOf(classpath, entry);
            if (index < 0)
            {
                classpath.add(entry);
                changed = true;
            }
            else if (!classpath.get(index).equals(entry))
            {
                classpath.set(index, entry);
                changed = true;
            }
        }
        if (changed)
        {
            project.setRawClasspath(classpath.toArray(new IClasspathEntry[classpath.size()]), null);
        }
    }

    private static int indexOf(List<IClasspathEntry> classpath, IClasspathEntry entry)
    {
        for (int i = 0; i < classpath.size(); i++)
        {
            if (classpath.get(i).getEntryKind() == entry.getEntryKind() && classpath.get(i).getPath().equals(entry.getPath()))
            {
                return i;
            }
        }
        return -1;
    }

    private static String capitalize(String s)
    {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
