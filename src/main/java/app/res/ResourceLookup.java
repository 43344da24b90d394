/*
 * Resolves resource ids by name inside this app's package, with each public getter fixing the
 * resource type it passes on.
 */
package app.res;

import android.content.Context;

/**
 * Finds the app's resources by name; 0 when there is no resource of that name and type.
 */
public class ResourceLookup {

    public static int getId(Context context, String name) {
        return lookup(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return lookup(context, name, "string");
    }

    public static int getColorId(Context context, String name) {
        return lookup(context, name, "color");
    }

    public static int getStyleId(Context context, String name) {
        return lookup(context, name, "style");
    }

    public static int getLayoutId(Context context, String name) {
        return lookup(context, name, "layout");
    }

    private static int lookup(Context context, String name, String type) {
        // getIdentifier answers 0 when nothing matches, so callers must check for 0; for example,
        // getLayoutId(ctx, "main") looks up layout/main.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
