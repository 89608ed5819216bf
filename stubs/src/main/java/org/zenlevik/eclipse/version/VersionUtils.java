// Stand-in for the Zenlevik core's version comparison (dotted versions, numeric segments compared as numbers).
package org.zenlevik.eclipse.version;

public class VersionUtils
{
    /** Compares current to other with the operator ("<", "<=", "=", "==", "!=", ">=", ">" or lt, le, eq, ne, ge, gt). */
    public static boolean compareVersions(String current, String other, String compareType)
    {
        int c = compare(current.trim(), other.trim());
        switch (compareType.trim().toLowerCase())
        {
            case "<": case "lt": return c < 0;
            case "<=": case "le": return c <= 0;
            case "=": case "==": case "eq": return c == 0;
            case "!=": case "ne": return c != 0;
            case ">=": case "ge": return c >= 0;
            case ">": case "gt": return c > 0;
            default: throw new IllegalArgumentException("Unknown version comparison: " + compareType);
        }
    }

    private static int compare(String a, String b)
    {
        String[] as = a.split("\\.");
        String[] bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++)
        {
            String x = i < as.length ? as[i] : "0";
            String y = i < bs.length ? bs[i] : "0";
            int c = x.matches("\\d+") && y.matches("\\d+") ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
            if (c != 0)
            {
                return c;
            }
        }
        return 0;
    }
}
