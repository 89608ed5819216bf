// Stand-in for the Zenlevik core's generation builder: marks an object whose getters templates inspect.
package org.zenlevik.core.generation;

public interface Inspectable
{
}
