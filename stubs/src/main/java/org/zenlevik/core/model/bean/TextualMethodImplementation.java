// TODO
package org.zenlevik.core.model.bean;


public interface TextualMethodImplementation extends MethodImplementation
{
}
