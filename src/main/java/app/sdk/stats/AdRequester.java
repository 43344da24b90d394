/*
 * The abstract contract a statistics backend implements. It covers application and activity
 * lifecycle hooks, page start and end, custom events, level progress, pay, bonuses and virtual
 * items, and player sign-in and sign-off. The class has no state and no method bodies, so a
 * subclass must supply every member.
 */
package app.sdk.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * What a statistics SDK takes from the game: start, activities, pages, events, levels, pay and
 * items, sign-in.
 */
public abstract class AdRequester {
    /**
     * This is the only member that returns a value; what the boolean means is left to the
     * subclass.
     */
    public abstract boolean init(Context context);

    public abstract void setDebugMode(boolean debug);

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void setFirstLaunchEvent(Context context, List<String> events);

    public abstract void setOpenGLContext(GL10 gl);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * The four event overloads differ only in their payload: none, one label, a string map, or a
     * map plus an int value.
     */
    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String label);

    public abstract void event(Context context, String eventId, HashMap<String, String> params);

    public abstract void eventValue(Context context, String eventId, HashMap<String, String> params, int value);

    /**
     * These two hooks take the Application rather than an activity and match its attachBaseContext
     * and onCreate stages.
     */
    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    public abstract void onPageStart(String page);

    public abstract void onPageEnd(String page);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void setPlayerLevel(int level);

    public abstract void startLevel(String level);

    public abstract void failLevel(String level, String reason);

    public abstract void finishLevel(String level, String reason);

    /**
     * The first pay overload takes an amount, coins and a source; the second also names an item
     * with its count and price.
     */
    public abstract void pay(double amount, double coins, int source);

    public abstract void pay(double amount, String item, int count, double price, int source);

    /**
     * The two bonus overloads take either coins or an item with its count and price, each with a
     * trigger.
     */
    public abstract void bonus(double coins, int trigger);

    public abstract void buy(String item, int count, double price);

    public abstract void use(String item, int count, double price);

    public abstract void bonus(String item, int count, double price, int trigger);

    /**
     * Sign-in comes with or without a provider, and sign-off takes no arguments.
     */
    public abstract void profileSignIn(String userId, String provider);

    public abstract void profileSignIn(String userId);

    public abstract void profileSignOff();
}
