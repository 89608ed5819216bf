// Stand-in for the Zenlevik core's model: the ways a request supplies an operation input.
package org.zenlevik.core.model.web;

public enum RequestMappingInputType
{
    REQUESTPARAM, MODELATTRIBUTE
}
