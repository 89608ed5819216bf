// Stand-in for JET2's template writer: where a template and its tags write their output.
package org.eclipse.jet;

public interface JET2Writer
{
    /** Appends the value's text; null writes nothing. */
    void write(Object value);

    /** The writer this one is nested in (a tag body's writer); null for a template's writer. */
    JET2Writer getParentWriter();

    /** Registers the listener under the category, replacing the one registered there before. */
    void addEventListener(String category, IWriterListener listener);
}
