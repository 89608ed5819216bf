// Stand-in for the Zenlevik core's generation builder: marks a generation model that templates read.
package org.zenlevik.core.generation;

public interface IGenModel
{
}
