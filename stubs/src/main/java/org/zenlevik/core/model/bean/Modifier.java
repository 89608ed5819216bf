// Stand-in for the Zenlevik core's model: a Java modifier of a bean, method or property.
package org.zenlevik.core.model.bean;

public enum Modifier
{
    PUBLIC, PROTECTED, PRIVATE, ABSTRACT, STATIC, FINAL, SYNCHRONIZED, TRANSIENT, VOLATILE;

    public String getLiteral()
    {
        return name().toLowerCase();
    }

    public static Modifier getByName(String name)
    {
        for (Modifier modifier : values())
        {
            if (modifier.name().equals(name))
            {
                return modifier;
            }
        }
        return null;
    }
}
