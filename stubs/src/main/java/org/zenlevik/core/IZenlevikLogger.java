// Stand-in for the Zenlevik core's logger interface (writes to the platform log).
package org.zenlevik.core;

import org.eclipse.core.runtime.IStatus;

public interface IZenlevikLogger
{
    void log(IStatus status);

    void log(Throwable throwable);

    void info(String message);

    void warn(String message);

    void warn(IStatus status);

    void warn(Throwable throwable);

    void error(String message);

    void error(Throwable throwable);

    void error(String message, Throwable throwable);
}
