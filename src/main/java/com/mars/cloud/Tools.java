package com.mars.cloud;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * The app's shared helpers: only the two members its screens call.
 */
public class Tools
{
    /**
     * The device's language tag as "language-COUNTRY", e.g. "en-US" or "zh-TW".
     */
    public static String GetLocaleLanguage()
    {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * Logs the exception where it happened. The caller passes the class of an anonymous
     * `new Object() {}`, whose enclosing class and method (or constructor) name the place.
     */
    public static void ExceptionMsgPrintOut(Exception ex, Class<?> where)
    {
        Method method = where.getEnclosingMethod();
        String place = (method != null) ? method.getName() : "<init>";
        Log.e(where.getEnclosingClass().getSimpleName(), place + ": " + ex, ex);
    }
}
