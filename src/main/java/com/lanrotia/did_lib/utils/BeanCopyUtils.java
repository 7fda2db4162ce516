package com.lanrotia.did_lib.utils;

import java.lang.reflect.Method;

public class BeanCopyUtils {

    /** Copies each property that source has a getter for and target a setter of the same type. */
    public static void copyBean(Object source, Object target) {
        for (Method getter : source.getClass().getMethods()) {
            if (!getter.getName().startsWith("get") || getter.getParameterTypes().length != 0 || getter.getName().equals("getClass")) {
                continue;
            }
            try {
                Method setter = target.getClass().getMethod("set" + getter.getName().substring(3), getter.getReturnType());
                setter.invoke(target, getter.invoke(source));
            } catch (NoSuchMethodException e) {
                // target has no such property
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
