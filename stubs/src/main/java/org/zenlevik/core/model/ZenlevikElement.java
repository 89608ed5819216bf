// Stand-in for the Zenlevik core's model: an element with an id.
package org.zenlevik.core.model;

public interface ZenlevikElement extends IZenlevikElement
{
    String getId();

    void setId(String id);
}
