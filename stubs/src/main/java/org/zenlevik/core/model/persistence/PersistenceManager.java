// Stand-in for the Zenlevik core's model persistence: the entry point to the persistence provider.
package org.zenlevik.core.model.persistence;

public final class PersistenceManager
{
    private static final PersistenceProvider PROVIDER = new PersistenceProvider();

    private PersistenceManager()
    {
    }

    public static PersistenceProvider getProvider()
    {
        return PROVIDER;
    }
}
