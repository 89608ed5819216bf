// Stand-in for the Zenlevik core's generation builder: formatting generated text failed.
package org.zenlevik.core.generation;

public class CodeBeautificationException extends Exception
{
    private static final long serialVersionUID = 1L;

    public CodeBeautificationException(Throwable cause)
    {
        super(cause);
    }
}
