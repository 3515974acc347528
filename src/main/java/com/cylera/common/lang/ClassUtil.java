/*
 * Tests type compatibility from Class objects, returning false instead of throwing when either
 * argument is null; main times ten million such checks and prints the elapsed milliseconds.
 */
package com.cylera.common.lang;

public class ClassUtil {
    // checks via Class.isAssignableFrom instead of instanceof
    public static boolean isInstanceOfNew(Class is, Class of) {
        if (is == null) return false;
        if (of == null) return false;
        // True when is equals of, or extends or implements it, e.g. (Integer.class, Number.class)
        // is true and the reverse is false.
        return of.isAssignableFrom(is);
    }

    public static boolean isInstanceOfNew(Object is, Class of) {
        if (is == null) return false;
        if (of == null) return false;
        return isInstanceOfNew(is.getClass(), of);
    }

    public static void mainOld(String[] args) {
    }

    public static void main(String[] args) {
        long time = System.currentTimeMillis();
        Object a = new Integer(10);
        for (int i = 0; i < 10000000; i++) {
            try {
                isInstanceOfNew(a, Integer.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        System.out.printf("Time: " + (System.currentTimeMillis() - time));
    }
}
