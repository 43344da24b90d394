package com.vivo.ic;

import android.content.Context;

/** The base of the ic libraries: the application context and the name of the library user. */
public class BaseLib {
    private static Context context;
    private static String name;

    public static void init(Context context, String name) {
        Context app = context.getApplicationContext();
        BaseLib.context = app != null ? app : context;
        BaseLib.name = name;
    }

    public static Context getContext() {
        return context;
    }

    public static String getName() {
        return name;
    }
}
