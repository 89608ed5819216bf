// Stand-in for the host's SLF4J 1.5 binding (the IDE ships one; Hibernate's query parser needs it): log output is dropped.
package org.slf4j.impl;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;
import org.slf4j.helpers.NOPLogger;
import org.slf4j.spi.LoggerFactoryBinder;

public class StaticLoggerBinder implements LoggerFactoryBinder
{
    public static String REQUESTED_API_VERSION = "1.5.8"; //$NON-NLS-1$

    private static final StaticLoggerBinder SINGLETON = new StaticLoggerBinder();

    private final ILoggerFactory loggerFactory = new ILoggerFactory()
    {
        public Logger getLogger(String name)
        {
            return NOPLogger.NOP_LOGGER;
        }
    };

    public static StaticLoggerBinder getSingleton()
    {
        return SINGLETON;
    }

    public ILoggerFactory getLoggerFactory()
    {
        return loggerFactory;
    }

    public String getLoggerFactoryClassStr()
    {
        return loggerFactory.getClass().getName();
    }
}
