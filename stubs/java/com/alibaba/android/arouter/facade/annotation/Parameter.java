// Stands in for the forked ARouter's @Parameter (stock arouter-annotation has none): names the query
// parameter that ReflectUtil.invokeProvider passes to a provider method's argument.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Parameter {
    String name();
}
