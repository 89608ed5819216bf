// Stand-in for the Zenlevik core's model annotation marking a hand-written method in a generated model interface.
package org.zenlevik.core.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ZenlevikInjectedMethod
{
}
