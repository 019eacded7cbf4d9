/*
 * Lets a provider route call one of the provider's methods, chosen by parameters. invokeProvider
 * returns non-provider postcards unchanged and hands providers to providerCall. providerCall gets
 * parameters from readParameters, which reads the URI query or else String-only extras, and uses
 * the "action" value as a method name. When the first declared method of that name passes the
 * count, annotation and String-type checks, it is invoked with values looked up by each argument's
 * Parameter name. If any step finds nothing to call, the provider itself is returned; an exception
 * during invocation yields null.
 */
package com.alibaba.android.arouter.utils;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Parameter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Set;

public class ReflectUtil {

    // 反射获取Provider对应的方法，并且接受一些信息
    public static Object invokeProvider(Postcard postcard) {

        if (postcard == null) {
            return null;
        }

        // A postcard that is not a provider route is returned as is.
        if (postcard.getType() != RouteType.PROVIDER) {
            return postcard;
        }

        // Exceptions from providerCall, including one from a zero-argument invoke, are printed and
        // turned into null.
        try {
            return providerCall(postcard);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Object providerCall(Postcard postcard) throws InvocationTargetException, IllegalAccessException {

        if (postcard == null) {
            return null;
        }

        IProvider provider = postcard.getProvider();

        if (provider == null) {
            return provider;
        }

        Uri uri = postcard.getUri();

        if (uri == null) {
            return provider;
        }

        HashMap<String, String> params = readParameters(postcard);

        if (params == null || params.isEmpty()) {
            return provider;
        }

        String action = params.get("action");

        if (TextUtils.isEmpty(action)) {
            return provider;
        }

        // getDeclaredMethods lists only methods declared on the provider's own class, not
        // inherited ones.
        Method[] classMethods = provider.getClass().getDeclaredMethods();
        if (classMethods == null || classMethods.length == 0) {
            return provider;
        }


        // The "action" entry is not an argument, so one is subtracted. For example,
        // action=show&name=a&id=b expects 2 arguments.
        int methodArgsCount = params.size() - 1;
        Method provideMethod = null;

        // Only the first method named after the action is considered
        for (Method method : classMethods) {
            if (method.getName().equals(action)) {
                Class<?>[] types = method.getParameterTypes();
                int argsType = types.length;

                // Verify annotation
                Annotation[][] annotations = method.getParameterAnnotations();
                int annoType = annotations.length;

                // When params exist, verify annotation and type.
                if (argsType == 0 && methodArgsCount == 0 || methodArgsCount == argsType && argsType == annoType && annotationTypeVerify(annotations) && parameterTypeVerify(types)) {
                    provideMethod = method;
                }
                // The loop stops at the first name match even when its checks fail, so a
                // same-named overload later in the array is never tried and the provider is
                // returned.
                break;
            }
        }

        if (provideMethod != null) {
            if (methodArgsCount == 0) {
                return provideMethod.invoke(provider);
            } else {
                // Put value from params.
                Object[] paramContent = new Object[provideMethod.getParameterAnnotations().length];
                int index = 0;

                for (Annotation[] paramAnnotation : provideMethod.getParameterAnnotations()) {
                    for (Annotation paramInPam : paramAnnotation) {
                        if (paramInPam instanceof Parameter) {
                            paramContent[index] = params.get(((Parameter) paramInPam).name());
                            index++;
                            break;
                        }
                    }
                }
                try {
                    return provideMethod.invoke(provider, paramContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }

        return provider;
    }


    // Parameter type only support `String`.
    private static boolean parameterTypeVerify(Class<?>[] types) {
        // A null or empty type array passes.
        if (types != null && types.length != 0) {
            for (Class<?> type : types) {
                if (!type.getName().equals(String.class.getName())) {
                    return false;
                }
            }
        }

        return true;
    }


    /**
     * Every parameter must carry a Parameter annotation; no parameters at all fails.
     */
    private static boolean annotationTypeVerify(Annotation[][] annotations) {
        if (annotations != null && annotations.length != 0) {
            for (Annotation[] annotationItem : annotations) {
                // Verify annotation
                boolean findAnnotation = false;

                for (Annotation anno : annotationItem) {
                    if (anno instanceof Parameter) {
                        findAnnotation = true;
                        break;
                    }
                }

                if (!findAnnotation) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Query parameters take precedence; extras are consulted only when the URI has no query keys.
     * A missing provider or URI yields null.
     */
    private static HashMap<String, String> readParameters(Postcard postcard) {
        if (postcard == null) {
            return null;
        }

        IProvider provider = postcard.getProvider();
        if (provider == null) {
            return null;
        }

        Uri uri = postcard.getUri();
        if (uri == null) {
            return null;
        }

        HashMap<String, String> params = new HashMap<>();
        Set<String> parameterKeys = uri.getQueryParameterNames();

        if (parameterKeys == null || parameterKeys.size() == 0) {

            Bundle bundle = postcard.getExtras();
            if (bundle.size() == 0) {
                return null;
            }

            Set<String> bundleKeys = bundle.keySet();
            boolean allStringValue = true;

            // Every extra must be a String, including the two keys skipped below; otherwise no
            // parameters are returned.
            for (String key : bundleKeys) {
                Object obj = bundle.get(key);
                if (!(obj instanceof String)) {
                    allStringValue = false;
                    break;
                }
            }

            if (!allStringValue) {
                return null;
            }

            for (String key : bundleKeys) {
                // ARouter's internal keys are dropped so they are not counted as method arguments.
                if (TextUtils.equals(key, ARouter.AUTO_INJECT)) continue;
                if (TextUtils.equals(key, ARouter.RAW_URI)) continue;

                params.put(key, bundle.getString(key));
            }
        } else {
            for (String key : parameterKeys) {
                // For a repeated query key, getQueryParameter returns only its first value.
                params.put(key, uri.getQueryParameter(key));
            }
        }

        return params;
    }
}
