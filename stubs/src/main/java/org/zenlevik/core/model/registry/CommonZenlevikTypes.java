// Stand-in for the Zenlevik core's model registry: the core's own model types (ids double as file extensions).
package org.zenlevik.core.model.registry;

public final class CommonZenlevikTypes
{
    public static final ZenlevikType PROJECT = new ZenlevikType("project");

    public static final ZenlevikType DATATYPE = new ZenlevikType("datatype");

    public static final ZenlevikType DATASTORE = new ZenlevikType("datastore");

    public static final ZenlevikType FIELD = new ZenlevikType("field");

    public static final ZenlevikType RELATIONSHIP = new ZenlevikType("relationship");

    public static final ZenlevikType NAMEDQUERY = new ZenlevikType("namedquery");

    public static final ZenlevikType EXCEPTION = new ZenlevikType("exception");

    public static final ZenlevikType SERVICE = new ZenlevikType("service");

    public static final ZenlevikType SWOPERATION = new ZenlevikType("swoperation");

    public static final ZenlevikType WEBCONTROLLER = new ZenlevikType("webcontroller");

    public static final ZenlevikType CONVERSATION = new ZenlevikType("conversation");

    private CommonZenlevikTypes()
    {
    }
}
