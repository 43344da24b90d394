/*
 * Singleton that looks up several identifier strings through a ContentProviderHelper on a
 * dedicated worker thread, caches them in static fields, and counts how often reads returned a
 * value or null. A fetch method either returns the cached value or posts a request with
 * postRequest. It then blocks on the shared lock for up to two seconds while the worker's Handler
 * queries the helper, stores the result and notifies the lock. After the first uncached fetch of
 * types 0 and 1, a ConfigObserver is registered, so later content changes repost the request and
 * refresh the cache with no caller waiting. A scheduled task writes the counters through the
 * helper every ten minutes and then zeroes them.
 */
package com.vivo.mobilead.cache2;

import static app.support.text.crypto.codec.StringCipher.decodeAndDecrypt;
import static app.crypto.base64.StringDecoder.decode;
import static com.vivo.mobilead.cache2.DebugLog.logError;
import static com.vivo.mobilead.cache2.DebugLog.logInfo;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RemoteConfigManager {

    /**
     * Written once under the class lock in getInstance; volatile so double-checked locking sees a
     * fully constructed object.
     */
    private static volatile RemoteConfigManager instance;
    private static volatile ContentProviderHelper cacheHelper;

    /**
     * Six counter pairs, filled by incrementCounter. Types 0, 1 and 2 map to A, B and C, and event
     * ids 8, 9 and 10 map to D, E and F. Each pair counts non-null and null values seen.
     */
    private static int nonNullCountA;
    private static int nullCountA;
    private static int nonNullCountB;
    private static int nullCountB;
    private static int nonNullCountC;
    private static int nullCountC;
    private static int nonNullCountD;
    private static int nullCountD;
    private static int nonNullCountE;
    private static int nullCountE;
    private static int nonNullCountF;
    private static int nullCountF;

    private static Context appContext;

    /**
     * Cached result of checkValidity. Only a true result sticks; while it is false, every
     * isVerified call repeats the check.
     */
    private static boolean verified;
    /**
     * Monitor shared by postAndAwait, which waits on it, and the worker Handler, which notifies it
     * after each request.
     */
    private static Object lock = new Object();
    /**
     * At most one observer per type, created lazily by registerObserver and never replaced.
     */
    private static ConfigObserver settingsObserver;
    private static ConfigObserver itemObserver;
    private static ConfigObserver packageObserver;
    /**
     * Cached lookup results, written only by the worker thread's Handler through the setters and
     * read by the fetch methods.
     */
    private static String primaryId;
    private static String quaternaryId;
    private static String secondaryId;
    private static String tertiaryId;
    /**
     * Bound to workerThread's Looper, so every lookup runs serially on that one thread.
     */
    private static Handler handler;
    private static HandlerThread workerThread;

    public static int getNonNullCountA() {
        return nonNullCountA;
    }

    public static int getNullCountA() {
        return nullCountA;
    }

    public static int getNullCountF() {
        return nullCountF;
    }

    public static int getNullCountD() {
        return nullCountD;
    }

    public static ContentProviderHelper getCacheHelper() {
        return cacheHelper;
    }

    public static String getPrimaryId() {
        return primaryId;
    }

    public static String getSecondaryId() {
        return secondaryId;
    }

    public static String getTertiaryId() {
        return tertiaryId;
    }

    public static int getNonNullCountD() {
        return nonNullCountD;
    }

    public static Object getLock() {
        return lock;
    }

    public static int getNullCountE() {
        return nullCountE;
    }

    public static int getNonNullCountB() {
        return nonNullCountB;
    }

    public static int getNullCountB() {
        return nullCountB;
    }

    public static int getNonNullCountE() {
        return nonNullCountE;
    }

    public static int getNonNullCountC() {
        return nonNullCountC;
    }

    public static int getNullCountC() {
        return nullCountC;
    }

    public static int getNonNullCountF() {
        return nonNullCountF;
    }

    /**
     * Sets verified when either of two reflective string lookups equals its expected constant. The
     * second lookup runs only if the first does not match.
     */
    private static void checkValidity() {
        String s = invokeStaticString(decodeAndDecrypt(new byte[0], 30),
                decodeAndDecrypt(new byte[0], 200));
        verified = decode(new byte[0], 69)
                .equals(s)
                || decode(new byte[0], 123)
                .equals(invokeStaticString(decode(new byte[0], 228),
                        decode(new byte[0], 89)));
    }

    /**
     * Must run before any postRequest call, since postRequest uses handler; the constructor calls
     * it first for this reason.
     */
    private static void startWorkerThread() {
        workerThread = new HandlerThread(decode(new byte[0], 59));
        workerThread.start();
        handler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only what == 11, the code postRequest sets, is handled. Any other message is
                // just logged, and it does not notify the lock.
                if (msg.what != 11) {
                    logError(decode(new byte[0], 140),
                            decodeAndDecrypt(new byte[0], 170));

                } else {
                    // The type always comes from the Bundle. The query string is present only for
                    // types 1, 2 and 6, so for other types getString yields null.
                    int dataType = msg.getData().getInt(decode(new byte[0], 57));
                    String query = msg.getData().getString(decodeAndDecrypt(new byte[0], 106));
                    try {
                        // Any exception from the helper skips the switch and leaves the cached
                        // fields unchanged, but the notify below still runs.
                        String rawValue = RemoteConfigManager.getCacheHelper().queryValue(dataType, query);

                        switch (dataType) {
                            // Stored even when null, so a failed lookup clears the cached value.
                            case 4:
                                setQuaternaryId(rawValue);
                                break;
                            // The result goes through an identity function and is not stored in
                            // any field.
                            case 3:
                                if (rawValue != null) {
                                    rawValue = identityText(rawValue);
                                } else {
                                    logError(decodeAndDecrypt(new byte[0], 0),
                                            decodeAndDecrypt(new byte[0], 70));
                                }


                                break;
                            // A null result keeps the previous tertiaryId. The event then records
                            // whichever value is now cached, so a null is counted only if none was
                            // ever stored.
                            case 2:
                                if (rawValue != null) {
                                    setTertiaryId(rawValue);
                                } else {
                                    logError(decode(new byte[0], 28),
                                            decodeAndDecrypt(new byte[0], 36));
                                }
                                RemoteConfigManager.recordEvent(10, RemoteConfigManager.getTertiaryId());
                                break;
                            // Same rule as type 2: only non-null results replace the cache, and
                            // event 9 counts the cached value.
                            case 1:
                                if (rawValue != null) {
                                    setSecondaryId(rawValue);
                                } else {
                                    logError(decodeAndDecrypt(new byte[0], 208),
                                            decode(new byte[0], 76));
                                }
                                RemoteConfigManager.recordEvent(9, RemoteConfigManager.getSecondaryId());
                                break;
                            // Unlike types 1 and 2, null overwrites primaryId. A miss is therefore
                            // recorded as a null under event 8.
                            case 0:
                                rawValue = setPrimaryId(rawValue);
                                RemoteConfigManager.recordEvent(8, RemoteConfigManager.getPrimaryId());
                                break;
                            // The result passes through an identity function and is discarded.
                            case 5:
                                if (rawValue != null) {
                                    rawValue = identityString(rawValue);
                                } else {
                                    logError(decode(new byte[0], 112),
                                            decode(new byte[0], 41));
                                }
                                break;
                        }

                    } catch (Exception e) {
                        logError(decode(new byte[0], 253),
                                decodeAndDecrypt(new byte[0], 42) + e.toString());
                    }
                    // Runs on every handled request, success or exception. A thread blocked in
                    // postAndAwait therefore wakes as soon as its request is done instead of
                    // waiting for the full timeout.
                    synchronized (RemoteConfigManager.getLock()) {
                        RemoteConfigManager.getLock().notify();
                    }
                }
            }
        };
    }

    /**
     * Lazily runs checkValidity. Once it has returned true, later calls skip the reflective
     * lookups.
     */
    public static boolean isVerified() {
        if (!verified) checkValidity();
        return verified;
    }

    /**
     * Called once, from getInstance, right after the singleton is built. It creates its own
     * single-thread scheduler.
     */
    private void scheduleReport() {
        ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
        // First run after 600 seconds, then 600 seconds after each run finishes.
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                int total = getNonNullCountA() + getNullCountA() + getNonNullCountD() + getNullCountE() +
                        getNonNullCountB() + getNullCountB() + getNonNullCountE() + getNullCountE() +
                        getNonNullCountC() + getNullCountC() + getNonNullCountF() + getNullCountF();

                // When nothing has been counted since the last reset, no row is written.
                if (total > 0) {
                    ContentValues[] valuesArray = new ContentValues[1];
                    ContentValues v = new ContentValues();
                    // Each of the three entries packs four counters through formatCounts. For
                    // example, the first holds A's non-null and null counts followed by D's
                    // non-null and null counts.
                    v.put(decodeAndDecrypt(new byte[0], 181),
                            formatCountsWith(RemoteConfigManager.this, getNonNullCountA(), getNullCountA(), getNonNullCountD(), getNullCountD()));
                    v.put(decode(new byte[0], 148),
                            formatCountsWith(RemoteConfigManager.this, getNonNullCountB(), getNullCountB(), getNonNullCountE(), getNullCountE()));
                    v.put(decodeAndDecrypt(new byte[0], 175),
                            formatCountsWith(RemoteConfigManager.this, getNonNullCountC(), getNullCountC(), getNonNullCountF(), getNullCountF()));
                    valuesArray[0] = v;
                    // One ContentValues row is inserted under helper type 7 with a fixed string
                    // argument.
                    RemoteConfigManager.getCacheHelper()
                            .insertValues(7,
                                    decodeAndDecrypt(new byte[0], 247),
                                    valuesArray);
                    // Each setter returns its argument, so the innermost 0 passes outward and
                    // every counter in the chain is set to zero. The second chain does the same
                    // for D, E and F.
                    RemoteConfigManager.setNonNullCountA(
                            RemoteConfigManager.setNullCountA(
                                    RemoteConfigManager.setNonNullCountB(
                                            RemoteConfigManager.setNullCountB(
                                                    RemoteConfigManager.setNonNullCountC(
                                                            RemoteConfigManager.setNullCountC(0))
                                            )
                                    )
                            )
                    );
                    RemoteConfigManager.setNonNullCountD(
                            RemoteConfigManager.setNullCountD(
                                    RemoteConfigManager.setNonNullCountE(
                                            RemoteConfigManager.setNullCountE(
                                                    RemoteConfigManager.setNonNullCountF(
                                                            RemoteConfigManager.setNullCountF(0))
                                            )
                                    )
                            )
                    );
                }
            }
        }, 600, 600, TimeUnit.SECONDS);
    }

    /**
     * A cache hit counts as non-null under A and returns at once. A miss blocks for up to two
     * seconds, then counts and returns whatever the worker stored, possibly null.
     */
    public String fetchPrimaryId() {
        if (primaryId != null) {
            incrementCounter(0, primaryId);
            return primaryId;
        }

        postAndAwait(0, null);

        // The observer is registered only after the first uncached fetch. From then on, content
        // changes refresh primaryId in the background.
        if (settingsObserver == null) {
            registerObserver(appContext, 0, null);
        }

        incrementCounter(0, primaryId);

        return primaryId;
    }

    /**
     * Always goes to the worker: there is no cache check and no counter. Every call can block for
     * up to two seconds.
     */
    public String fetchQuaternaryId() {
        postAndAwait(4, null);
        return quaternaryId;
    }

    /**
     * Same flow as fetchPrimaryId, but with a fixed query string and type 1 for the request,
     * observer and counter.
     */
    public String fetchSecondaryId() {
        if (secondaryId != null) {
            incrementCounter(1, secondaryId);
            return secondaryId;
        }

        postAndAwait(1, decodeAndDecrypt(new byte[0], 204));

        if (itemObserver == null) {
            registerObserver(appContext, 1, decode(new byte[0], 40));
        }

        incrementCounter(1, secondaryId);

        return secondaryId;
    }

    /**
     * All count setters return their argument so they can be nested, as the reset in
     * scheduleReport does.
     */
    public static int setNonNullCountA(int nonNullCountA) {
        RemoteConfigManager.nonNullCountA = nonNullCountA;
        return nonNullCountA;
    }

    public static int setNullCountF(int nullCountF) {
        RemoteConfigManager.nullCountF = nullCountF;
        return nullCountF;
    }

    public static int setNullCountA(int nullCountA) {
        RemoteConfigManager.nullCountA = nullCountA;
        return nullCountA;
    }

    public static int setNullCountD(int nullCountD) {
        RemoteConfigManager.nullCountD = nullCountD;
        return nullCountD;
    }

    public static String setQuaternaryId(String quaternaryId) {
        RemoteConfigManager.quaternaryId = quaternaryId;
        return quaternaryId;
    }

    public static int setNullCountE(int nullCountE) {
        RemoteConfigManager.nullCountE = nullCountE;
        return nullCountE;
    }

    public static int setNonNullCountB(int nonNullCountB) {
        RemoteConfigManager.nonNullCountB = nonNullCountB;
        return nonNullCountB;
    }

    public static int setNullCountB(int nullCountB) {
        RemoteConfigManager.nullCountB = nullCountB;
        return nullCountB;
    }

    public static int setNonNullCountE(int nonNullCountE) {
        RemoteConfigManager.nonNullCountE = nonNullCountE;
        return nonNullCountE;
    }

    public static int setNonNullCountC(int nonNullCountC) {
        RemoteConfigManager.nonNullCountC = nonNullCountC;
        return nonNullCountC;
    }

    public static int setNullCountC(int nullCountC) {
        RemoteConfigManager.nullCountC = nullCountC;
        return nullCountC;
    }

    public static int setNonNullCountF(int nonNullCountF) {
        RemoteConfigManager.nonNullCountF = nonNullCountF;
        return nonNullCountF;
    }

    /**
     * Static bridge so the anonymous Runnable can call the private instance method on the
     * enclosing instance.
     */
    public static String formatCountsWith(RemoteConfigManager rc, int a, int b, int c, int d) {
        return rc.formatCounts(a, b, c, d);
    }

    public static String setSecondaryId(String secondaryId) {
        RemoteConfigManager.secondaryId = secondaryId;
        return secondaryId;
    }

    public static String setTertiaryId(String tertiaryId) {
        RemoteConfigManager.tertiaryId = tertiaryId;
        return tertiaryId;
    }

    /**
     * Maps a type or event id to its counter pair. For example, (9, null) increments nullCountE.
     * Ids other than 0, 1, 2, 8, 9 and 10 are ignored.
     */
    private static void incrementCounter(int type, String id) {
        switch (type) {
            case 0:
                if (id == null) {
                    nullCountA++;
                } else {
                    nonNullCountA++;
                }
                break;
            case 1:
                if (id == null) {
                    nullCountB++;
                } else {
                    nonNullCountB++;
                }
                break;
            case 2:
                if (id == null) {
                    nullCountC++;
                } else {
                    nonNullCountC++;
                }
                break;
            case 8:
                if (id == null) {
                    nullCountD++;
                } else {
                    nonNullCountD++;
                }
                break;
            case 9:
                if (id == null) {
                    nullCountE++;
                } else {
                    nonNullCountE++;
                }
                break;
            case 10:
                if (id == null) {
                    nullCountF++;
                } else {
                    nonNullCountF++;
                }
                break;
            default:
                break;
        }
    }

    public static int setNonNullCountD(int nonNullCountD) {
        RemoteConfigManager.nonNullCountD = nonNullCountD;
        return nonNullCountD;
    }

    public static String setPrimaryId(String primaryId) {
        RemoteConfigManager.primaryId = primaryId;
        return primaryId;
    }

    /**
     * Returns null only when no context has ever been supplied and this call passes null. After
     * that, the first stored context serves every later call, and later arguments are ignored.
     */
    public static RemoteConfigManager getInstance(Context context) {
        if (appContext == null) {
            if (context == null) {
                return null;
            }
            Context ctx = context.getApplicationContext();
            // The application context is preferred so the singleton does not hold on to a
            // shorter-lived context.
            appContext = ctx != null ? ctx : context;
        }

        // Double-checked locking: the constructor and scheduleReport run once, even when several
        // threads race on the first call.
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                    instance.scheduleReport();
                }
            }
        }
        return instance;
    }

    /**
     * Requires appContext to be set already, which getInstance does before constructing.
     */
    private RemoteConfigManager() {
        startWorkerThread();
        cacheHelper = new ContentProviderHelper(appContext);
        getVersionCode(appContext);
    }

    /**
     * Looks up a fixed package by name. Returns its versionCode, or 0 when that package is not
     * installed.
     */
    private static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(decode(new byte[0], 85), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Events 8, 9 and 10 land in the D, E and F counter pairs.
     */
    public static void recordEvent(int eventId, String categoryName) {
        incrementCounter(eventId, categoryName);
    }

    /**
     * Joins the four numbers with three fixed separators into one string, such as 3, sep1, 1,
     * sep2, 2, sep3, 0 for the arguments (3, 1, 2, 0).
     */
    private String formatCounts(int nonNullCountA, int nullCountA,
                                int nonNullCountB, int nullCountB) {
        return new StringBuffer().append(nonNullCountA).append(decodeAndDecrypt(new byte[0], 194))
                .append(nullCountA).append(decodeAndDecrypt(new byte[0], 252))
                .append(nonNullCountB).append(decode(new byte[0], 111))
                .append(nullCountB).toString();
    }

    /**
     * Returns null without creating the singleton when verification fails.
     */
    public static RemoteConfigManager getVerifiedInstance(Context context) {
        if (!isVerified()) return null;
        else return getInstance(context);
    }

    /**
     * Asynchronous: it only enqueues the message. Callers that need the result use postAndAwait,
     * and observers just trigger a refresh.
     */
    public void postRequest(int requestType, String argument) {
        Message message = handler.obtainMessage();
        message.what = 11;

        Bundle args = new Bundle();
        args.putInt(decodeAndDecrypt(new byte[0], 60), requestType);
        // Only these types carry the string argument. For the rest it is dropped, even if the
        // caller passed one.
        if (requestType == 1 || requestType == 2 || requestType == 6) {
            args.putString(decodeAndDecrypt(new byte[0], 246), argument);
        }
        message.setData(args);
        handler.sendMessage(message);
    }

    // Reads a value through a reflectively resolved static (String, String) method; returns the fallback on failure
    private static String invokeStaticString
            (String key, String fallback) {
        // Any Throwable, such as a missing class or method or a failing invoke, is caught and
        // leads to the fallback. A null returned by the method itself is passed through unchanged.
        try {
            Class<?> clz = Class.forName
                    (decodeAndDecrypt(new byte[0], 52));
            java.lang.reflect.Method m = clz.getMethod
                    (decodeAndDecrypt(new byte[0], 38), String.class, String.class);
            // The method is invoked statically; its second argument is a fixed string, not the
            // fallback parameter.
            return (String) m.invoke
                    (clz, key, decode(new byte[0], 109));
        } catch (Throwable th) {
            try {
                logError
                        (decode(new byte[0], 95),
                                decodeAndDecrypt(new byte[0], 68)
                                        + th.getMessage());
            } catch (Throwable t) {
            }
        }
        // Reached only after an exception; a successful invoke returns above.
        return fallback;
    }

    /**
     * Synchronized on the class, so two threads that both saw a null observer still create and
     * register only one.
     */
    private static synchronized void registerObserver(Context context, int type, String key) {
        switch (type) {
            case 0:
                if (settingsObserver == null) {
                    settingsObserver = new ConfigObserver(instance, 0, null);
                    // Passing true also reports changes to descendant URIs of the settings URI.
                    context.getContentResolver().registerContentObserver(
                            Uri.parse(decode(new byte[0], 178)),
                            true, settingsObserver);
                }
                break;
            case 1:
                if (itemObserver == null) {
                    itemObserver = new ConfigObserver(instance, 1, key);
                    // The item URI is the fixed prefix plus the key, and only that exact URI is
                    // watched.
                    context.getContentResolver().registerContentObserver(
                            Uri.parse(decode(new byte[0], 130)
                                    + key),
                            false, itemObserver);
                }
                break;
            case 2:
                if (packageObserver == null) {
                    packageObserver = new ConfigObserver(instance, 2, key);
                    // The URI ends with this app's own package name.
                    context.getContentResolver().registerContentObserver(
                            Uri.parse(decode(new byte[0], 90)
                                    + context.getPackageName()),
                            false, packageObserver);
                }
                break;
        }
    }

    /**
     * Holds the lock while posting, so the worker's notify cannot run before this thread is
     * waiting. wait releases the lock, which lets the worker enter its synchronized block.
     */
    private void postAndAwait(int requestType, String argument) {
        synchronized (lock) {
            postRequest(requestType, argument);
            long startTime = SystemClock.uptimeMillis();

            try {
                // Wakes on notify or after 2000 ms. In either case the caller then reads whatever
                // value is cached, which may be stale or null.
                lock.wait(2000);
            } catch (InterruptedException interruptedException) {
                logError(decodeAndDecrypt(new byte[0], 13),
                        decode(new byte[0], 250));
            }

            // Elapsed time tells a timeout from a notify. For example, posting at t=100 and being
            // notified at t=350 gives 250 ms, so nothing is logged.
            if (SystemClock.uptimeMillis() - startTime >= 2000) {
                logInfo(decodeAndDecrypt(new byte[0], 48),
                        decode(new byte[0], 43));
            }
        }
    }

    /**
     * Returns its argument unchanged.
     */
    public static String identityText(String text) {
        String a = text;
        return a;
    }

    /**
     * Returns its argument unchanged.
     */
    public static String identityString(String str) {
        String a = str;
        return a;
    }
}
