// Stand-in for the Zenlevik core's model: the collection kind of a property.
package org.zenlevik.core.model.type;

public enum CollectionType
{
    DEFAULT, ORDEREDSET, SORTEDSET, LIST, SET, ARRAY
}
