// TODO
package org.zenlevik.core.model.type;

public enum CollectionType
{
    DEFAULT;
}
