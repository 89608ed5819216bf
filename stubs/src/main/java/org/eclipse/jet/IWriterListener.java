// Stand-in for JET2's writer listener: told when a writer's content is finalized and committed.
package org.eclipse.jet;

public interface IWriterListener
{
    void finalizeContent(JET2Writer writer, Object file);

    void postCommitContent(JET2Writer writer, Object file);
}
