/*
 * Drives one splash ad through loading, showing and failure for a host app, keeping per-request
 * data in an AdSession and the load and show state in an AdStatusChecker. Every load entry point
 * goes through loadInternal, which lets only the first call start a load task. Both show entry
 * points go through showInternal, which needs ad data, a loaded status, no earlier show, a show
 * mode matching the load mode and an unexpired load. Failures end in onAdFailed, which reports,
 * calls back on the main thread and releases all sub-modules and the session once.
 */
package app.ad.splash;

import app.sdk.ads.common.data.AdResponse;
import app.sdk.ads.core.ad.data.AdInfo;
import app.sdk.ads.core.ad.data.SplashAdInfo;
import app.sdk.ads.core.ad.manager.AdSdkManager;
import app.image.ad.AdRequestConfig;
import app.sdk.ads.core.ad.runtime.AdSdkHolder;
import app.sdk.ads.core.ad.slot.SlotRegistry;
import app.sdk.ads.core.ad.splash.contract.AdInfoSource;
import app.sdk.ads.core.ad.splash.contract.SplashAdLifecycle;
import app.image.decode.AppLog;
import app.image.decode.MainThreadPoster;
import app.image.decode.TimeUtils;
import app.image.decode.ValueMapper;
import app.sdk.ads.core.api.SplashAdInterface;
import app.sdk.ads.core.event.AdCallback;
import app.sdk.ads.core.event.AdEvent;
import app.sdk.ads.core.listener.AdErrorListener;
import app.sdk.ads.core.log.AdLog;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 开屏广告 SDK 公开接口实现。
 *
 * <p>该类作为 SDK 对外暴露的门面（Facade），承接宿主 App 的调用，
 * 内部统一调度请求、展示、生命周期管理等流程，并向调用方回传相应回调。
 */
public class SplashAdController implements SplashAdInterface,
        AdInfoSource<SplashAdInfo>, SplashAdLifecycle {

    // ── 初始化 ────────────────────────────────────────────────────

    /**
     * 类名，用于日志标识
     */
    public static final String className;

    /**
     * 是否初始化
     */
    public static boolean initialized;

    static {
        // 注册开屏广告类型，并获取本类的类名用于日志标识
        AdSdkManager.getInstance().register(AdRequestConfig.SPLASH);
        // Runs once when the class loads, so the splash type is registered with AdSdkManager
        // before any instance exists.
        className = SplashAdController.class.getSimpleName();
        initialized = true;
    }

    /**
     * request session，每次广告请求下的流程控制
     */
    public AdSession session;

    // ── 内部子模块（组合持有）────────────────────────────────────

    public AdRequester adRequester;

    public AdEventListener adEventListener;

    public AdRenderer adRenderer;

    public AdCleaner adCleaner;

    public AdLoadTask loadTask;

    public AdViewBase adUtils;

    /**
     * 加载与展示状态检查
     */
    public AdStatusChecker statusChecker;

    /**
     * Only forwarded to the load-failure report in onAdFailed; nothing shown here sets it.
     */
    public boolean flag;

    /**
     * adRenderer receives this session object, so assigning a new session to the public field
     * later would leave the renderer on the old one.
     */
    public SplashAdController() {
        session = new AdSession();
        adRequester = new AdRequester();
        adEventListener = new AdEventListener();
        adRenderer = new AdRenderer(session);
        adCleaner = new AdCleaner();
        loadTask = new AdLoadTask();
        adUtils = new AdViewBase();
        statusChecker = new AdStatusChecker();
    }

    // ── SplashAdInterface 实现 ────────────────────────────────────

    @Override
    public void loadAd() {
        // loadAd and loadAndShow mark the session as non-preload and pair with showAd; preloadAd
        // and preloadAndShow pair with showPreloadedAd, and a mismatched pair fails with 5024.
        loadInternal(false, false, null);
    }

    /**
     * 预加载广告（调用底层 {@link #loadInternal(boolean, boolean, ViewGroup)}，不立即展示）。
     */
    @Override
    public void preloadAd() {
        loadInternal(true, false, null);
    }

    @Override
    public void loadAndShow(ViewGroup container) {
        loadInternal(false, true, container);
    }

    @Override
    public void preloadAndShow(ViewGroup container) {
        loadInternal(true, true, container);
    }

    /**
     * 设置广告位 ID
     */
    public void setSourceId(String sourceId) {
        session.sourceId = sourceId;
        // Kept in the session and also stored in the SlotRegistry singleton.
        SlotRegistry.getInstance().setSourceId(sourceId);
    }

    @Override
    public void setLoadTimeout(int timeout) {
        SplashSettings.setLoadTimeout(timeout);
    }

    @Override
    public void setAdErrorListener(AdErrorListener adErrorListener) {
        session.errorListener = adErrorListener;
    }

    // ── 以下方法已废弃，调用无效，仅保留以兼容旧代码 ──────────────

    /**
     * 已废弃，调用无效。
     */
    public void showVPlus() {
        AdLog.warn("注意！开屏V+功能已废弃，调用不生效");
    }

    /**
     * 已废弃，调用无效。设置静音
     */
    public void setAdMuted(boolean muted) {
        AdLog.warn("注意！开屏V+功能已废弃，调用不生效");
    }

    /**
     * 已废弃，调用无效，始终返回 null。
     */
    public Bitmap getAdBitmap() {
        AdLog.warn("注意！开屏V+功能已废弃，调用不生效");
        return null;
    }

    /**
     * 已废弃，调用无效。自定义跳过视图
     */
    public void setSkipDrawable(View skipDrawable) {
        AdLog.warn("注意！开屏自定义跳过功能已废弃，调用不生效");
    }

    /**
     * 设置广告停留时间，传入 0 时忽略
     */
    @Override
    public void setDuration(int duration) {
        // Zero keeps the previous duration; any other value, negatives included, replaces it.
        if (duration == 0) {
            return;
        }
        session.duration = duration;
    }

    /**
     * 缓存广告码
     */
    @Override
    public void cacheAdCode(int delayMs) {
        // Nothing is cached while no ad data is set.
        AdInfo info = session.getAdInfo();
        if (info != null) {
            ValueMapper.cacheCode(info.getAdCode(), delayMs);
        }
    }

    // ── 核心方法 ──────────────────────────────────────────────────

    /**
     * 广告是否已过期
     */
    public final boolean checkCanLoad() {
        return TimeUtils.isExpired(session.loadTime);
    }

    /**
     * 重置广告
     */
    public final void release() {
        // The view must be released before session.release() sets adView to null; in the reverse
        // order this call would get null.
        AdSdkHolder.getInstance().releaseView(session.adView);
        // 【重要】释放持有的对象
        adRequester.release();
        adEventListener.release();
        adRenderer.release();
        adCleaner.release();
        loadTask.release();
        adUtils.release();
        session.release();
    }

    // ── 内部实现 ──────────────────────────────────────────────────

    /**
     * 广告加载核心流程。
     *
     * @param isPreload true 表示仅预加载，false 表示加载后直接展示
     * @param hasShow 是否包含展示动作
     * @param container 展示容器，预加载时可为 null
     */
    public final void loadInternal(boolean isPreload, boolean hasShow, ViewGroup container) {
        // 参数校验：含展示动作时，容器不能为空
        if (hasShow && container == null) {
            AdLog.warn("加载并展示容器不能为空");
            return;
        }
        // Only the first load call of any kind gets past this, because shouldLoad moves idle to
        // loading atomically and nothing shown here sets the status back to idle.
        if (statusChecker.shouldLoad()) {
            // Stamps loadTime, the base of the expiry check, and resets shownFlag before the task
            // starts.
            failFast();
            session.preload = isPreload;
            startAdSession();
            if (hasShow) {
                // This succeeds only if ad data is set and the status is loaded once
                // startAdSession returns; otherwise showInternal logs and returns.
                showInternal(isPreload, container);
            }
        }
    }

    /**
     * Fail fast.
     */
    public final void failFast() {
        session.beginLoad();
    }

    public final void showInternal(boolean isShowCmd, ViewGroup container) {
        // 广告展示容器有效性检查
        if (container == null) {
            AdLog.warn("展示广告容器不能为空");
            return;
        }
        // This check runs before the shown flag is touched, so a show rejected here can be retried
        // after loading.
        if (session.getAdInfo() == null || statusChecker.isNotLoaded()) {
            AdLog.warn("加载广告后再调用 show 接口");
            return;
        }
        // From here on the single show is used up, even when the next check returns.
        if (!statusChecker.tryMarkShown()) {
            AdLog.warn("请勿重复调用 show 接口");
            return;
        }
        if (!statusChecker.canShow()) {
            return;
        }
        AdReporter.reportShowStart(session);
        int adStatus = 0;
        // 展示方式与加载方式不一致，或广告已过期时无法展示
        if (isShowCmd != session.preload) {
            adStatus = 5024;
        } else if (checkCanLoad()) {
            adStatus = 5012;
        }
        AdSession adSession = session;
        if (adStatus != 0) {
            AdReporter.reportShowFailure(adSession, adStatus);
            onAdFailed(adStatus);
            return;
        }
        // The container is stored only after every check passes.
        adSession.container = container;
        // 开始展示
        adRequester.show(adSession, this);
        adRenderer.start();
    }

    @Override
    public void showAd(ViewGroup container) {
        showInternal(false, container);
    }

    @Override
    public void showPreloadedAd(ViewGroup container) {
        showInternal(true, container);
    }

    @Override
    public boolean isValid() {
        return !checkCanLoad();
    }

    public boolean isReady() {
        AdInfo info = session.getAdInfo();
        if (info == null) {
            return false;
        }
        return info.isReady();
    }

    @Override
    public void startAdSession() {
        // A new task for each load; it is released as soon as execute returns.
        AdLoadTask task = new AdLoadTask();
        task.init(session, this);
        task.execute();
        task.release();
    }

    public final void onAdFailed(int errCode) {
        AppLog.logWithArgs(className, "fail %s", errCode);
        // 记录广告状态，用于最后上报：广告请求状态
        int adStatus = statusChecker.getStatus();
        // 广告释放检查
        if (statusChecker.markFailed()) {
            // 上报：广告失败状态
            if (errCode == 4011) {
                AdReporter.reportLoadFailure(session, adStatus, flag);
            }
            // adCallback 判空后失败回调
            if (session.adCallback != null) {
                // The runnable reads session.adCallback when it runs; release() below leaves that
                // field set, so a posted callback still fires.
                MainThreadPoster.runNowOrPost(new Runnable() {
                    @Override
                    public void run() {
                        session.adCallback.onError(new AdEvent(101, errCode));
                    }
                });
            }
            release();
        }
    }

    @Override
    public void setAdCallback(AdCallback adCallback) {
        session.adCallback = adCallback;
    }

    @Override
    public void setAdImage(byte[] adImage) {
        // A null or empty array is ignored and the previous image stays.
        if (adImage != null && adImage.length > 0) {
            session.adImage = adImage;
        }
    }

    @Override
    public void setAdData(AdResponse adResponse) {
        // The next getAdInfo builds a new SplashAdInfo, because the session compares its cached
        // source to this response by reference.
        session.adResponse = adResponse;
    }

    @Override
    public Map<String, Object> getAdExtras() {
        AdInfo adInfo = session.getAdInfo();
        if (adInfo != null) {
            return adInfo.getExtras();
        }
        // A new empty map each call while there is no ad.
        return new HashMap<>();
    }

    public String[] getAdUrls() {
        AdInfo adInfo = session.getAdInfo();
        if (adInfo == null) {
            return new String[0];
        }
        return new String[]{ adInfo.getUrl() };
    }

    public String[] getAdKeywords() {
        AdInfo adInfo = session.getAdInfo();
        if (adInfo == null) {
            return new String[0];
        }
        return new String[]{ adInfo.getKeyword() };
    }

    public String getAdTitle() {
        AdInfo adInfo = session.getAdInfo();
        if (adInfo == null) {
            return "";
        }
        return adInfo.getTitle();
    }

    public int getAdHeight() {
        AdInfo adInfo = session.getAdInfo();
        if (adInfo == null) {
            // -1 means no ad data, as in getAdPriority and getAdType.
            return -1;
        }
        return adInfo.getHeight();
    }

    @Override
    public int getAdPriority() {
        AdInfo adInfo = session.getAdInfo();
        if (adInfo == null) {
            return -1;
        }
        return adInfo.getPriority();
    }

    public int getAdType() {
        AdInfo adInfo = session.getAdInfo();
        if (adInfo == null) {
            return -1;
        }
        return adInfo.getType();
    }
}
