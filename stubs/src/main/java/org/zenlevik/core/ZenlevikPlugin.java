// Stand-in for the Zenlevik core's plug-in base class (default instance, platform logging).
package org.zenlevik.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;

public abstract class ZenlevikPlugin extends Plugin
{
    @Override
    public void start(BundleContext context) throws Exception
    {
        super.start(context);
        setDefault(this);
    }

    /** Called with this instance once the bundle has started. */
    protected abstract void setDefault(ZenlevikPlugin instance);

    public static IZenlevikLogger getLogger(String pluginId)
    {
        return new PlatformLogger(pluginId);
    }

    public void logError(String message, Throwable throwable)
    {
        Bundle bundle = getBundle();
        getLogger(bundle != null ? bundle.getSymbolicName() : getClass().getPackage().getName()).error(message, throwable);
    }

    /** Logs statuses tagged with the plug-in id to the log of that bundle, or of the bundle holding the core. */
    private static class PlatformLogger implements IZenlevikLogger
    {
        private final String pluginId;

        PlatformLogger(String pluginId)
        {
            this.pluginId = pluginId;
        }

        public void log(IStatus status)
        {
            ILog log = null;
            if (Platform.isRunning())
            {
                Bundle bundle = Platform.getBundle(pluginId);
                if (bundle == null)
                {
                    bundle = FrameworkUtil.getBundle(ZenlevikPlugin.class);
                }
                log = bundle != null ? ILog.of(bundle) : null;
            }
            if (log != null)
            {
                log.log(status);
            }
            else
            {
                System.err.println(status);
                if (status.getException() != null)
                {
                    status.getException().printStackTrace();
                }
            }
        }

        public void log(Throwable throwable)
        {
            log(throwable instanceof CoreException ? ((CoreException) throwable).getStatus() : status(IStatus.ERROR, null, throwable));
        }

        public void info(String message)
        {
            log(status(IStatus.INFO, message, null));
        }

        public void warn(String message)
        {
            log(status(IStatus.WARNING, message, null));
        }

        public void warn(IStatus status)
        {
            log(status);
        }

        public void warn(Throwable throwable)
        {
            log(status(IStatus.WARNING, null, throwable));
        }

        public void error(String message)
        {
            log(status(IStatus.ERROR, message, null));
        }

        public void error(Throwable throwable)
        {
            log(throwable);
        }

        public void error(String message, Throwable throwable)
        {
            log(status(IStatus.ERROR, message, throwable));
        }

        private IStatus status(int severity, String message, Throwable throwable)
        {
            if (message == null && throwable != null)
            {
                message = throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
            }
            return new Status(severity, pluginId, message, throwable);
        }
    }
}
