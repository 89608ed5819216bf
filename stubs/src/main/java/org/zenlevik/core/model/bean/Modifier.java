// TODO
package org.zenlevik.core.model.bean;

public enum Modifier
{
    PUBLIC;
}
