// Stand-in for the Zenlevik core's generation builder: formats generated text.
package org.zenlevik.core.generation;

public interface IArtifactBeautifier
{
    String beautify(String source) throws CodeBeautificationException;
}
