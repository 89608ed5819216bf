// Stand-in for the Zenlevik core's generation builder: merging generated text failed.
package org.zenlevik.core.generation;

public class CodeMergingException extends Exception
{
    private static final long serialVersionUID = 1L;

    public CodeMergingException(String message)
    {
        super(message);
    }

    public CodeMergingException(Throwable cause)
    {
        super(cause);
    }
}
