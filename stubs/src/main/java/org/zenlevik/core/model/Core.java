// Stand-in for the Zenlevik core's model: a top-level model element stored in its own resource.
package org.zenlevik.core.model;

public interface Core extends IZenlevikElement
{
}
