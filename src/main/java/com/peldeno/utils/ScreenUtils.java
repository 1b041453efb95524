/*
 * Switches an activity's window between translucent and opaque by calling hidden Activity methods
 * through reflection. convertActivityToTranslucent picks the one- or two-argument
 * convertToTranslucent by API level. Every method swallows any Throwable, so a missing method
 * leaves the activity unchanged and raises no error.
 */
package com.peldeno.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * 一些系统界面相关的工具类！
 *
 */
public class ScreenUtils {
    /**
     * Private constructor, so the class holds only static helpers.
     */
    private ScreenUtils() { }

    /**
     * 让activity背景从透明恢复为不透明！
     * 
     */
    public static void convertActivityFromTranslucent(Activity activity) {
        try {
            // Any failure, such as the method not existing on the running platform, is ignored by
            // the catch below.
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 让activity背景透明！
     */
    public static void convertActivityToTranslucent(Activity activity) {
        // From API 21 the two-argument convertToTranslucent is used, carrying the activity's
        // options.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            convertActivityToTranslucentAfterL(activity);
        } else {
            convertActivityToTranslucentBeforeL(activity);
        }
    }

    /**
     * Public, so it can be called directly on any API level. The listener type is found by
     * scanning Activity's nested classes for a simple name containing
     * TranslucentConversionListener, and the last match wins. If none matches, null is passed as
     * the parameter type and any resulting throwable is swallowed.
     */
    public static void convertActivityToTranslucentBeforeL(Activity activity) {
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
            method.setAccessible(true);
            // Wrapping the null in an array passes one null listener argument; a bare null would
            // be taken as the whole argument array.
            method.invoke(activity, new Object[] {null});
        } catch (Throwable ignored) {
        }
    }

    private static void convertActivityToTranslucentAfterL(Activity activity) {
        try {
            // The activity's current ActivityOptions are read through the hidden
            // getActivityOptions and passed on.
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);

            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            // Two varargs values are passed: a null listener and the options read above.
            convertToTranslucent.invoke(activity, null, options);
        } catch (Throwable ignored) {
        }
    }
}
