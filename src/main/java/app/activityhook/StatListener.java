/*
 * Declares a wide callback contract made only of abstract methods, with no defaults, constants or
 * state, so any implementing class must supply every method and any method added here forces every
 * implementer to change. Besides strings and numbers, the methods pass an Android Context and
 * MotionEvent, androidx LifecycleOwner, AdEventCallback, BoxCallback, and the ResultCallback,
 * ErrorListener and StateListener types nested in AgreementManager.
 */
package app.activityhook;

import android.content.Context;
import android.view.MotionEvent;

import androidx.lifecycle.LifecycleOwner;

import ad.sdk.agent.AdEventCallback;
import app.component.registry.BoxCallback;

import java.io.BufferedInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface StatListener {
    void addRecord(String category, String action, String label, String value);

    /**
     * One of four ways this interface hands over an AgreementManager.ResultCallback: by int id
     * here and in registerCallback, by name and key in bindListener, or by index in setListenerAt.
     */
    void bindCallback(int id, AgreementManager.ResultCallback callback);

    void bindListener(String name, String key, AgreementManager.ResultCallback callback);

    void cancel();

    void clear();

    void clearAll();

    void clearAllFlags();

    void clearCache(String key);

    void clearDialog();

    void clearHistory();

    void clearItems();

    void clearMeta();

    void clearSession();

    void clearTopic(String topic);

    void close();

    void closeAll();

    void combine(String first, String second);

    void commit();

    void commitAll();

    /**
     * Takes the same eight parameters in the same order as the first eight of report, which adds a
     * trailing tag.
     */
    void configure(int type, int code, String name, String value, int count, String title, String message, String extra);

    void configureAll(String name, String channel, String version, String userId, String extra);

    void destroy();

    void detach();

    /**
     * The only method that receives an AdEventCallback, and it returns a boolean result where most
     * of the other actions return void.
     */
    boolean dispatchAdEvent(AdEventCallback callback);

    void dispatchTouchEvent(MotionEvent event);

    void dismiss();

    void draw();

    void finish();

    void finishAll();

    void flush();

    void flushAll();

    void flushBuffer();

    void flushNow();

    void flushQueue();

    String getAddress();

    String getAgent();

    String getAppName();

    String getBody();

    String getChannel();

    String getConfig();

    String getCurrentKey();

    String getData();

    String getDeviceId();

    String getFullName();

    /**
     * Returns the concrete HashMap type, so an implementer cannot return any other Map
     * implementation.
     */
    HashMap<String, String> getHeaders();

    String getHost();

    String getIndex(String key);

    String getItem(int index);

    String getKeyName();

    String getLabelFor(int type, int code);

    String getLabelText();

    String getMetadata();

    String getNameAt(int index, String key);

    String getNote();

    String getOaid();

    String getParam(String name);

    String getPath();

    String getPlatform();

    String getRegion();

    String getResponse();

    String getSignature();

    int getSessionCount();

    int getSize();

    int getSizeCount();

    int getSlot();

    String getSource();

    String getStatusText();

    String getStringAt(int index);

    String getStringByKey(String key);

    String getSuffix();

    String getTextFor(String key);

    /**
     * The only getter typed long; every other getter returns String, int, boolean, Object or
     * HashMap.
     */
    long getTimestamp();

    String getToken();

    String getUnit();

    String getUrl();

    String getUserAgent();

    String getUserId();

    String getVersion();

    void hide();

    boolean isAllowed();

    boolean isAvailable();

    boolean isConnected();

    boolean isDebug();

    boolean isEnabled();

    boolean isMatch(String value, int type);

    boolean isOpen(String name);

    boolean isRunning();

    boolean isSet(String key);

    void load();

    String lookup(String key);

    /**
     * Takes a raw List of raw Map and returns Object, so callers must cast the result themselves
     * and the compiler checks no element types.
     */
    Object lookupEntry(String key, List<Map> entries);

    /**
     * Thirteen parameters in which several Strings and several ints sit side by side, so swapped
     * arguments of the same type still compile; callers must keep this exact order.
     */
    void logFull(int type, String name, String title, String message, String extra, int width, int height, int x, int y, HashMap<String, String> params, String url, String source, String tag);

    void markResumed();

    void onBackground();

    void onEnd();

    void onError(String message);

    void onForeground();

    void onReady();

    void open();

    void pause();

    void pauseAll();

    void recordDuration(String name, int count, double duration);

    void recordPage(String page, String title, String referer, String url, String extra, int duration);

    void recordRate(String name, int count, float rate);

    void report(int type, int code, String name, String value, int count, String title, String message, String extra, String tag);

    void reset();

    void resetAll();

    void resetCounters();

    void resetState();

    void restart();

    void run();

    void show();

    void sync();

    void tick();

    void update();

    void setAction(String action);

    void setActive(boolean active);

    void setAgent(String agent);

    void setAlias(String name, String alias);

    void setAlpha(int index, float alpha);

    void setAttribute(String name, String value);

    void setBatch(String id, String name, String type, float value, String title, String message, String extra);

    void setBase(String base);

    /**
     * Twelve parameters with ints and Strings interleaved; the order here is the only guard
     * against passing, say, width where count belongs.
     */
    void setBigInfo(String id, int type, String name, int count, String title, int width, String message, String url, int height, String source, String tag, int flags);

    void setBox(String name, int x, int y, int size);

    void setBoxCallback(BoxCallback callback);

    void setBounds(int width, int height);

    void setCache(String key, int type, String name, String value, int count, String title, String message, String extra);

    void setCategory(String category);

    void setCodeInfo(String name, int code, String message);

    void setCodeMessage(int code, String message);

    void setCompanion(String name, String value);

    void setConsole(boolean enabled, String tag);

    void setCookie(String name, String value);

    void setCoords(String name, int index, double value, int flags);

    void setCount(int count);

    /**
     * Takes a long delay, while setDelayInfo takes its delay as an int.
     */
    void setDelay(long delay);

    void setDelayInfo(String name, int delay, int count, String tag);

    void setDimensions(int width, int height);

    void setDisplayName(String name);

    void setDomain(String domain);

    void setEnabled(boolean enabled);

    void setEnv(String env);

    void setErrorCode(int code, String message);

    void setErrorListener(AgreementManager.ErrorListener listener);

    void setExtras(HashMap<String, String> extras);

    void setFloat(String key, float value);

    void setForm(String form);

    /**
     * Thirteen parameters; the first nine match logFull's first nine in order and type, after
     * which the two lists diverge.
     */
    void setFrames(int type, String name, String title, String message, String extra, int width, int height, int x, int y, String url, String source, String tag, String label);

    void setGeo(double latitude, double longitude, int accuracy);

    void setGroup(String group);

    void setGroupId(String groupId);

    void setGrid(int rows, int columns);

    void setHashMap(HashMap<String, String> map);

    void setHeaderInfo(int type, String name, int width, int height, int count, String title, String message, String extra);

    void setHeaders(String url, HashMap<String, String> headers);

    void setHost(String host);

    void setId(String id);

    void setIdentifier(String identifier);

    void setIndex(int index);

    void setKey(String key);

    void setKeyName(String keyName);

    void setLabel(String name, String label);

    void setLanguage(String language);

    void setLevel(int level);

    void setLevelInfo(String name, int level, int count, String tag);

    void setLimit(String name, int limit);

    void setListenerAt(int index, AgreementManager.ResultCallback callback);

    void setLocale(String locale);

    void setMap(HashMap<String, String> map);

    void setMapPair(String key, String value);

    void setMaxCount(int maxCount);

    void setMessage(String message);

    void setMeta(String key, String value);

    void setMode(int mode);

    void setModeName(int mode, String name);

    void setName(String name);

    void setNames(String first, String second, String third, String fourth);

    void setNamed(String name, String value, boolean enabled);

    void setNamedPair(String name, String value);

    void setNickname(String nickname);

    void setOffset(int x, int y, String tag);

    void setOptions(HashMap<String, String> options, String name, int type, String tag, int flags);

    void setOwner(String owner);

    void setPair(String key, String value);

    void setPart(String part);

    void setPath(String path);

    void setPathName(String pathName);

    void setPathPair(String path, String name);

    void setPathRoot(String root);

    void setPolicy(String policy);

    void setPosition(int x, int y);

    void setPrecision(double value, int precision);

    void setPref(String pref);

    void setPrefix(String prefix);

    void setPriority(int priority);

    void setProfile(String profile);

    void setQuad(String first, String second, String third, String fourth);

    void setRange(String name, int start, int end, int min, int max, int step);

    void setRate(String name, int count, double rate);

    void setRatio(String name, String type, float ratio);

    void setReferer(String referer);

    void setRect(String name, int left, int top, int size);

    void setRegionCode(String regionCode);

    void setRows(int rows, int columns);

    void setSamples(int count, String name, String type, float value, int flags);

    void setScheme(String scheme);

    void setScore(String name, String type, float score);

    void setSession(String session);

    void setSize(int width, int height, int depth, String unit);

    void setSource(String source);

    void setSpan(int start, int end);

    void setSpanPair(String start, String end);

    void setSpeed(int speed);

    void setSpeedAt(String name, int index, float speed);

    void setState(int state);

    void setStateListener(AgreementManager.StateListener listener);

    void setStatus(String status);

    void setSubtitle(String subtitle);

    void setTag(String tag);

    void setTagPair(String tag, String value);

    void setTarget(String target);

    void setTimeout(int timeout);

    void setTitlePair(String title, String subtitle);

    void setToken(String token);

    void setTopic(String topic);

    void setTrack(String track);

    void setTrackInfo(String name, String artist, String album, String url);

    void setTriple(String name, int value, String tag);

    void setTriplet(String first, String second, String third);

    void setUnit(String unit);

    void setUrl(String url);

    void setUserAgent(String userAgent);

    void setUserId(String userId);

    void setUuid(String uuid);

    void setVal(int key, String name, int value);

    void setVerbose(boolean verbose);

    void setVerboseFlag(boolean verbose, long delay);

    void setVisible(boolean visible);

    void setWindow(int width, int height, int flags, String title);

    void setWindowRect(String name, int left, int top, int right, int bottom);

    void showDialog(int type, String title, int width, int height, int flags, HashMap<String, String> params, String message, String extra);

    void start();

    void stop();

    boolean isReady();

    boolean isLoaded();

    boolean isSupported(int feature);

    boolean isValid(String value);

    boolean isVisible();

    String resolve(String key);

    void onFinish();

    void pauseBackground();

    void putKV(String key, String value);

    void putKVPair(String key, String value);

    void putMap(String name, HashMap<String, String> map, int flags);

    void putPair(String key, String value);

    void putTriple(String first, String second, String third);

    void recordFloat(String name, int count, float value);

    /**
     * The double value comes before the name, unlike the other record methods, which take the name
     * first.
     */
    void recordValue(double value, String name, int count, double total, int flags);

    void recycle();

    void recycleAll();

    void registerCallback(int id, AgreementManager.ResultCallback callback);

    void release();

    void removeItem(String item);

    void removeKey(String key);

    void removeName(String name);

    void removeTag(String tag);

    void reportEvent(String name, int type, String title, String message, int code, String label, String value, String extra, String tag);

    void resetCounter();

    void resume();

    void resumeUpdates();

    String stripHttp(String url);

    void stopUpdates();

    void refresh();

    void prepare();

    void invalidate();

    void cleanup();

    void setCountry(String country);

    void setNote(String note);

    void d(String tag, String message);

    void setHeader(String name, String value);

    String getLanguage();

    String getLocale();

    String getModel();

    String getBrand();

    String getPackageName();

    String getSessionId();

    String getValue(String key);

    String getOrDefault(String key, String defaultValue);

    String buildQuery(String key, String value);

    String combineText(String first, String second);

    String readStream(BufferedInputStream stream);

    int getCount();

    int getState();

    int getMode();

    int getLevel();

    int getPriority();

    int getWidth();

    int getHeight();

    int getIntValue(String key);

    int getCountFor(String key);

    boolean isPaused();

    boolean isInitialized();

    boolean isActive();

    boolean contains(String key);

    boolean hasKey(String key);

    boolean isInstalled(String name);

    void setDebug(boolean debug, String tag);

    void setParams(int id, HashMap<String, String> params);

    /**
     * The only method here that receives an Android Context.
     */
    void init(Context context);

    void sendEvent(String name, String category, int type, String title, String message, String extra, int code, int count, String tag);

    /**
     * These six callbacks use the method names and LifecycleOwner parameter of androidx
     * DefaultLifecycleObserver, but this interface does not extend it, so implementing
     * StatListener alone does not register an object as a lifecycle observer.
     */
    void onCreate(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);

    void onPause(LifecycleOwner owner);

    void onResume(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);
}
