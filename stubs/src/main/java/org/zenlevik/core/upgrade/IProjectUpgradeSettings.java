// Stand-in for the Zenlevik core's upgrade settings handed to project upgraders.
package org.zenlevik.core.upgrade;

public interface IProjectUpgradeSettings
{
}
