// Stands in for the maker's hybrid library (com.cyvonex.libs.hyper): names a JS module and the containers it serves.
package com.cyvonex.libs.hyper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Module {
    String name();

    boolean forWebView() default true;

    boolean forWeex() default true;
}
