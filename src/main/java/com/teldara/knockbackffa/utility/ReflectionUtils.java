package com.teldara.knockbackffa.utility;

import java.lang.reflect.Method;

/**
 * Reflection lookups for server methods that differ between versions.
 */
public class ReflectionUtils {

    public static Method getMethod(Class<?> clazz, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        return clazz.getMethod(name, parameterTypes);
    }
}
