// Stands in for the Weex SDK annotation (not served by any registry): marks a module method that a page may call.
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Unlike Weex's own annotation, this has no alias element.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    /** Run on the main thread (the Weex default). */
    boolean uiThread() default true;
}
