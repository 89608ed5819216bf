// Stand-in for the Zenlevik core's generation builder: formats generated Groovy (the engine's part: plain, leaves the text as it is).
package org.zenlevik.core.generation;

public class GroovyBeautifier implements IArtifactBeautifier
{
    public String beautify(String source) throws CodeBeautificationException
    {
        return source;
    }
}
