// Stand-in for JET2's tag information: the tag's name and its attribute values as written in the template.
package org.eclipse.jet.taglib;

import java.util.HashMap;
import java.util.Map;

public class TagInfo
{
    private final String tagName;

    private final Map<String, String> attributes = new HashMap<String, String>();

    /** attributes: name, value, name, value, ... */
    public TagInfo(String tagName, String... attributes)
    {
        if (attributes.length % 2 != 0)
        {
            throw new IllegalArgumentException("attributes must come in name, value pairs");
        }
        this.tagName = tagName;
        for (int i = 0; i < attributes.length; i += 2)
        {
            this.attributes.put(attributes[i], attributes[i + 1]);
        }
    }

    String getTagName()
    {
        return tagName;
    }

    /** The value as written; null when the attribute is absent. */
    String getAttribute(String name)
    {
        return attributes.get(name);
    }
}
