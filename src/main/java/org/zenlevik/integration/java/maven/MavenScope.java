package org.zenlevik.integration.java.maven;

import org.apache.commons.lang.StringUtils;

public enum MavenScope
{
    compile, provided, runtime, test, system, imported;

    /**
     * Convert a string type to a {@link MavenScope}, or null if it matches none.
     */
    public static MavenScope getScope(String scope)
    {
        // Matching is exact and case-sensitive against the constant names. Null, "Compile" or
        // "import" all return null.
        if (StringUtils.equals(compile.toString(), scope))
        {
            return compile;
        }
        else if (StringUtils.equals(provided.toString(), scope))
        {
            return provided;
        }
        else if (StringUtils.equals(runtime.toString(), scope))
        {
            return runtime;
        }
        else if (StringUtils.equals(test.toString(), scope))
        {
            return test;
        }
        else if (StringUtils.equals(system.toString(), scope))
        {
            return system;
        }
        else if (StringUtils.equals(imported.toString(), scope))
        {
            return imported;
        }
        else
        {
            return null;
        }
    }

    /**
     * Check if the scope type is 'provided', 'test', or 'system'.
     */
    public static boolean isBuildOnly(MavenScope scope)
    {
        return scope == provided || scope == system || scope == test;
    }
}
