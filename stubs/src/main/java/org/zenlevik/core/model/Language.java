// Stand-in for the Zenlevik core's model: the languages a step or method body is written in.
package org.zenlevik.core.model;

import org.eclipse.emf.common.util.Enumerator;

public enum Language implements Enumerator
{
    JAVA(0, "java"), GROOVY(1, "groovy");

    private final int value;

    private final String literal;

    private Language(int value, String literal)
    {
        this.value = value;
        this.literal = literal;
    }

    public int getValue()
    {
        return value;
    }

    public String getName()
    {
        return name();
    }

    public String getLiteral()
    {
        return literal;
    }
}
