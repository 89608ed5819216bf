// Stand-in for the Zenlevik core's visitor of core references.
package org.zenlevik.core.util;

public interface ICoreVisitor
{
}
