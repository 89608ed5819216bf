// TODO
package org.zenlevik.core.model.web;

public enum RequestMappingInputType
{
    REQUESTPARAM, MODELATTRIBUTE;
}
