// Stand-in for the Zenlevik core's generation builder: generation failed.
package org.zenlevik.core.generation;

public class CodeGenerationException extends Exception
{
    private static final long serialVersionUID = 1L;

    public CodeGenerationException(Throwable cause)
    {
        super(cause);
    }
}
