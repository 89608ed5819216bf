// Stand-in for m2eclipse 0.9's Maven console: there is no console view here, the embedder logs to standard output.
package org.maven.ide.eclipse.core;

public class MavenConsole
{
    public void showConsole()
    {
    }
}
