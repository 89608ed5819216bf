// Stand-in for the Zenlevik core's batch persistence: whether models are being processed in memory only (set by the host).
package org.zenlevik.core.model.persistence.batch;

public final class BatchPersistenceProviderUtils
{
    private static volatile boolean inMemoryMode;

    private BatchPersistenceProviderUtils()
    {
    }

    public static boolean isInMemoryMode()
    {
        return inMemoryMode;
    }

    public static void setInMemoryMode(boolean inMemory)
    {
        inMemoryMode = inMemory;
    }
}
