/*
 * init must run first and keeps the application context, not the context passed in.
 */
package com.dradavik.gamesdk.tools;

import android.content.Context;

/**
 * Looks up the app's resources by name, in the app's own package.
 */
public final class ResourceUtils {
    private static Context context;

    private ResourceUtils() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    private static int getId(String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public static int getStyleId(String name) {
        return getId(name, "style");
    }

    public static int getDrawableId(String name) {
        return getId(name, "drawable");
    }

    public static int getViewId(String name) {
        return getId(name, "id");
    }

    public static String getString(String name) {
        int id = getId(name, "string");
        // A missing string falls back to its name, so an absent "caveman_no_account" shows that
        // key itself.
        return id == 0 ? name : context.getString(id);
    }

    public static int dp2px(float dp) {
        // Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5, which truncates to
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
