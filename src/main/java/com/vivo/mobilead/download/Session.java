/*
 * Tracks one ad app's download and install as a session. It starts, pauses, resumes and retries
 * the download through DownloadManager, shows the state on every registered DownloadButton on the
 * UI thread, and reports each stage through AdEventReporter. The shared integer status decides
 * what handleClick does and what getButtonState returns, and three pending flags block repeat
 * clicks until applyStatus clears them. After a download, validateAndStart checks the file and
 * either schedules a retry through beginDownload or hands off to startInstall, which opens the
 * system installer and schedules a 3-second poll and a 10-minute check. Both finishInstall and
 * resetDownload end the session by clearing its buttons and removing it from SessionManager by
 * URL.
 */
package com.vivo.mobilead.download;

import app.crypto.strings.decode.impl.StringCipher;
import app.crypto.base64.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.file.FileProviderCompat;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AppInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache.DiskCacheManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.AutoInstallConfig;
import com.vivo.mobilead.unified.base.view.DownloadButton;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdLauncher;
import com.vivo.mobilead.util.HashUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class Session {

    /**
     * Replaced only by updateModel with a non-null model that has AppInfo; many methods skip file
     * checks while it or its AppInfo is null.
     */
    private AdItem adModel;
    /**
     * A copy-on-write list lets UI-thread loops iterate a snapshot while other threads add, remove
     * or clear buttons.
     */
    private final CopyOnWriteArrayList<DownloadButton> views = new CopyOnWriteArrayList<>();
    /**
     * Generated once per session and passed to the download reports so that they share one id.
     */
    private String uniqueId;
    private long downloadId;
    private String packageName;
    private String downloadUrl;
    private String title;
    private String filePath;
    /**
     * Counts timeoutTask runs since the last cancelDownload, which resets it to zero.
     */
    private final AtomicInteger retryCounter = new AtomicInteger(0);
    /**
     * Starts at 1, the value isIdle treats as idle; the other values come from the download
     * manager or from the constants set in this class.
     */
    private int status = 1;
    /**
     * Each flag is set by handleClick and cleared only in applyStatus, so a second click of the
     * same kind is ignored until a status is applied.
     */
    private final AtomicBoolean pendingResume = new AtomicBoolean(false);
    private final AtomicBoolean pendingPause = new AtomicBoolean(false);
    private final AtomicBoolean pendingStart = new AtomicBoolean(false);
    /**
     * 0 after resetDownload, 1 once startInstall has run and 2 after finishInstall; getButtonState
     * maps these to 4, 6 and 7.
     */
    private int downloadType = 0;
    private int reportCode = 9;
    private int reportFlag = 1;
    /**
     * These volatile flags make each of reportStart, reportFailure and reportClick send its event
     * at most once per session.
     */
    private volatile boolean startReported = false;
    private volatile boolean pauseReported = false;
    private volatile boolean installReported = false;
    /**
     * Set when a valid cached file exists at construction or after startInstall; checkInstallState
     * starts an install only while it is false.
     */
    private boolean cachedInstalled = false;
    /**
     * Posted by beginDownload 15 seconds later; it runs once per post, so every further retry
     * needs another beginDownload call.
     */
    private SafeRunnable timeoutTask;
    /**
     * Holds the session weakly and calls removeAndRefresh 10 minutes after an install starts.
     */
    private final Runnable timeoutCheck = new TimeoutRunnable(this);
    /**
     * True only between startInstall and whichever of stopInstallPolling, removePollTask or
     * checkInstallState runs first, so at most one install result is reported per install.
     */
    private boolean installing = false;
    /**
     * Holds the session weakly and calls removePollTask 3 seconds after an install starts.
     */
    private final Runnable pollTask = new PollRunnable(this);
    /**
     * Keeps finishInstall from reporting the installed event twice; handleStart clears it before a
     * fresh download.
     */
    private boolean finished = false;

    /**
     * The retry task is created before the null check, so a session built from a null model still
     * has it, but its fields stay null.
     */
    public Session(AdItem adModel) {
        new AtomicBoolean(false);
        // Retries the download up to four times, then gives up and resets the state
        this.timeoutTask = new SafeRunnable() {
            @Override
            public void safelyRun() {
                // With the counter starting at 0, runs one to four retry; the fifth run makes it
                // 5, which is above 4, so the session gives up.
                if (retryCounter.incrementAndGet() > 4) {
                    ThreadUtils.runOnUiThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            for (DownloadButton button : views) {
                                button.setInstallText(StringDecoder.decode(new byte[]{
                                }, 58));
                            }
                            showMessageToast(filePath);
                        }
                    });
                    // Giving up resets status to idle, cancels the manager entry and notification,
                    // and drops the session, so a later click starts over.
                    status = 1;
                    cancelDownload();
                    views.clear();
                    SessionManager.getInstance().remove(downloadUrl);
                } else {
                    retryDownload();
                }
            }
        };


        // A null model leaves packageName, downloadUrl and the other fields null and skips even
        // the unique id.
        if (adModel == null) {
            return;
        }
        this.adModel = adModel;
        AppInfo item = adModel.getAppInfo();
        if (item != null) {
            this.packageName = item.getPackageName();
            this.title = item.getTitle();
            this.filePath = item.getFilePath();
            this.downloadUrl = item.getDownloadUrl();
            long size = item.getSize();
            // A file already valid in the cache for this URL and size counts as cached, so a later
            // checkInstallState will not launch the installer again.
            if (DiskCacheManager.getInstance().isFileValid(AdManager.getInstance().getContext(), this.downloadUrl, size)) {
                this.cachedInstalled = true;
            }
        }
        this.uniqueId = HashUtils.generateId();
    }

    /**
     * Both tasks go on the delayed executor and later run on their own; stopInstallPolling removes
     * only the poll task.
     */
    private void scheduleChecks() {
        ThreadUtils.executeDelayed(pollTask, 3000);
        ThreadUtils.executeDelayed(timeoutCheck, 600000);
    }

    /**
     * Packs the package name, a file name derived from the URL, the constant 3 and the URL into
     * ContentValues and asks DownloadManager to start.
     */
    private void startDownload() {
        String pkgKey = StringDecoder.decode(new byte[]{
                        }, 78);
        try {
            ContentValues values = new ContentValues();
            values.put(pkgKey, packageName);
            values.put(StringDecoder.decode(new byte[]{
                        }, 139), StringDecoder.decode(new byte[]{
                        }, 62));
            values.put(StringDecoder.decode(new byte[]{
                        }, 230), DownloadUtils.encodeFileName(downloadUrl));
            values.put(StringDecoder.decode(new byte[]{
                        }, 75), 3);
            values.put(StringCipher.decode(new byte[]{
                        }, 121), downloadUrl);
            // Any exception is swallowed, so on failure downloadId keeps its previous value.
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when the text is empty or no context is set; the decoded string goes before the
     * text.
     */
    public void showToast(String title) {
        Context ctx = AdManager.getInstance().getContext();
        if (!TextUtils.isEmpty(title) && ctx != null) {
            Toast.makeText(ctx, StringCipher.decode(new byte[]{
                            }, 55) + title, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same guard as showToast, but the decoded string goes after the name.
     */
    public void showMessageToast(String name) {
        Context ctx = AdManager.getInstance().getContext();
        if (!TextUtils.isEmpty(name) && ctx != null) {
            Toast.makeText(ctx, name + StringDecoder.decode(new byte[]{
                            }, 20), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on a background thread because findDownloadId queries the download store.
     */
    public void handleStart() {
        ThreadUtils.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = DownloadUtils.findDownloadId(packageName, downloadUrl);
                // An existing download for this package and URL is resumed rather than duplicated,
                // and applyStatus(192) clears the pending flags.
                if (downloadId != -1) {
                    resumeDownload();
                    applyStatus(192);
                } else {
                    // A fresh download clears finished so that the next successful install reports
                    // again; the pending start flag stays set.
                    finished = false;
                    startDownload();
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(filePath);
                        }
                    });
                }
            }
        });
    }

    /**
     * Skipped once the cached file is valid and the status counts as success.
     */
    public void pauseDownload() {
        if (isInstalled(status)) {
            return;
        }
        ThreadUtils.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // An id of 1 or below is looked up again, which covers the unset 0 and the -1 that
                // findDownloadId returns when nothing matches.
                if (downloadId <= 1) {
                    downloadId = DownloadUtils.findDownloadId(packageName, downloadUrl);
                }
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    /**
     * Same guard and id lookup as pauseDownload.
     */
    public void resumeDownload() {
        if (isInstalled(status)) {
            return;
        }
        ThreadUtils.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1) {
                    downloadId = DownloadUtils.findDownloadId(packageName, downloadUrl);
                }
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        // The resume event is reported at once on the calling thread, before the queued resume has
        // run.
        AdEventReporter.reportDownloadResume(adModel, reportCode, uniqueId);
    }

    /**
     * Resetting the counter here gives each new failure cycle a fresh set of four retries.
     */
    public void cancelDownload() {
        retryCounter.set(0);
        ThreadUtils.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadNotifier.getInstance().cancel();
            }
        });
    }

    /**
     * Only restarts the download; it does not post timeoutTask again.
     */
    public void retryDownload() {
        ThreadUtils.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                startDownload();
            }
        });
    }

    /**
     * This is the only place that clears the three pending flags, which lets handleClick act
     * again.
     */
    public void applyStatus(final int newStatus) {
        pendingStart.set(false);
        pendingResume.set(false);
        pendingPause.set(false);
        status = newStatus;
        ThreadUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // 192 gets one button text; otherwise paused states get another, and any other
                // status leaves the text unchanged.
                if (newStatus == 192) {
                    for (DownloadButton button : views) {
                        button.setInstallText(StringDecoder.decode(new byte[]{
                        }, 129));
                    }
                } else if (Downloads.Impl.isStatusPause(status)) {
                    for (DownloadButton button : views) {
                        button.setInstallText(StringCipher.decode(new byte[]{
                        }, 69));
                    }
                }
            }
        });
    }

    /**
     * The URL is kept, because SessionManager stores the session under it.
     */
    public void updateModel(AdItem newModel) {
        if (newModel != null && newModel.getAppInfo() != null) {
            this.adModel = newModel;
            AppInfo item = newModel.getAppInfo();
            this.packageName = item.getPackageName();
            this.title = item.getTitle();
            this.filePath = item.getFilePath();
        }
    }

    /**
     * Sets the given status, shows the retry text, cancels the notification and removes any
     * downloads for the URL before queuing the retry 15 seconds later.
     */
    public void beginDownload(final int newStatus) {
        this.status = newStatus;
        ThreadUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton button : views) {
                    button.setInstallText(StringDecoder.decode(new byte[]{
                                    }, 18));
                }
                DownloadNotifier.getInstance().cancel();
            }
        });
        // Old entries for the URL are removed so that the delayed startDownload does not find a
        // stale record.
        DownloadUtils.cancelDownloadsByUrl(downloadUrl);
        ThreadUtils.postDelayed(this.timeoutTask, 15000);
    }

    /**
     * Null and duplicate buttons are ignored, so each button gets updates once.
     */
    public void addView(DownloadButton view) {
        if (view == null) {
            return;
        }
        if (views.contains(view)) {
            return;
        }
        views.add(view);
    }

    public void removeView(DownloadButton view) {
        if (view == null) {
            return;
        }
        views.remove(view);
    }

    /**
     * Button text and notification work run on the UI thread.
     */
    public void updateProgress(final long current, final long total) {
        ThreadUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton button : views) {
                    String text = button.getText().toString();
                    if (!StringDecoder.decode(new byte[]{
                                }, 1).equals(text)) {
                        button.setInstallText(StringCipher.decode(new byte[]{
                                        }, 8));
                    }
                }
                // A total of zero or less would divide by zero, so the text still updates but no
                // notification is shown.
                if (total <= 0) {
                    return;
                }
                // Integer division truncates: 512 of 2048 gives 25, and 2047 of 2048 gives 99.
                long percent = (current * 100) / total;
                DownloadNotifier.getInstance().showProgress(percent, title, downloadUrl);
            }
        });
    }

    /**
     * Returns false and schedules a retry when the file check fails; otherwise it records the
     * status, installs if auto-install is on, and cleans up the download.
     */
    public boolean validateAndStart(int newStatus, String path) {
        if (adModel != null) {
            AppInfo item = adModel.getAppInfo();
            if (item != null) {
                long size = item.getSize();
                // cacheFile runs only after verifyFile passes, because the condition
                // short-circuits; without a model or AppInfo both checks are skipped.
                if (!DiskCacheManager.getInstance().verifyFile(AdManager.getInstance().getContext(), path, size)
                        || !DiskCacheManager.getInstance().cacheFile(AdManager.getInstance().getContext(),
                                downloadUrl, size)) {
                    beginDownload(495);
                    return false;
                }
            }
        }
        // Any status passed here replaces the 200 that startInstall sets, because startInstall
        // runs after this line.
        status = newStatus;
        if (AutoInstallConfig.getInstance().isEnabled()) {
            startInstall();
        }
        // Cancelling removes the manager entry and notification and resets the retry counter once
        // the file is accepted.
        cancelDownload();
        return true;
    }

    /**
     * An exception anywhere in the block is swallowed, so if the installer cannot be launched, the
     * checks are not scheduled and cachedInstalled stays unchanged.
     */
    public void startInstall() {
        try {
            status = 200;
            String apkPath = DownloadUtils.getEncodedCachePath(AdManager.getInstance().getContext(), downloadUrl);
            ThreadUtils.runOnUiThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (DownloadButton button : views) {
                        button.setInstallText(StringDecoder.decode(new byte[]{
                        }, 122));
                    }
                }
            });
            AdEventReporter.reportInstallStart(adModel);
            downloadType = 1;
            installing = true;
            // From API 24, Android rejects file URIs shared with other apps, so a FileProvider
            // content URI with read permission is used; older versions take the plain path.
            if (Build.VERSION.SDK_INT >= 24) {
                installApk(AdManager.getInstance().getContext(), apkPath);
            } else {
                openUrl(AdManager.getInstance().getContext(), apkPath);
            }
            // Checks are scheduled only after the installer activity has been started.
            scheduleChecks();
            cachedInstalled = true;
        } catch (Exception e) {
        }
    }

    /**
     * NEW_TASK is needed because the context may not be an activity.
     */
    private void openUrl(Context context, String url) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{
                        }, 131));
        intent.setDataAndType(Uri.parse(StringDecoder.decode(new byte[]{
                        }, 129) + url),
            StringDecoder.decode(new byte[]{
            }, 249));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The provider authority is the host app's package name plus a decoded suffix, and the granted
     * read permission lets the installer open the content URI.
     */
    public void installApk(Context context, String filePath) {
        Uri uri = FileProviderCompat.getUriForFile(context,
                        context.getPackageName() + StringCipher.decode(new byte[]{
                        }, 53),
                        new File(filePath));
        Intent intent = new Intent(StringDecoder.decode(new byte[]{
                        }, 244));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri,
            StringCipher.decode(new byte[]{
            }, 18));
        context.startActivity(intent);
    }

    /**
     * Reports the app as not installed, then drops all buttons and the session from
     * SessionManager.
     */
    private void resetDownload() {
        downloadType = 0;
        ThreadUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton button : views) {
                    button.setInstallText(StringCipher.decode(new byte[]{
                    }, 240));
                }
            }
        });
        AdEventReporter.reportAppInstalled(adModel, 0);
        views.clear();
        SessionManager.getInstance().remove(downloadUrl);
    }

    /**
     * Clears installing first, so any poll or stop call that follows reports nothing.
     */
    public void checkInstallState() {
        installing = false;
        if (AdLauncher.isInstalled(AdManager.getInstance().getContext(), downloadUrl)) {
            finishInstall();
        } else if (adModel != null && adModel.getAppInfo() != null
                    && DiskCacheManager.getInstance().isFileValid(AdManager.getInstance().getContext(), downloadUrl, adModel.getAppInfo().getSize())) {
            // A valid cached file starts a new install only if none has run and no cache was found
            // at construction.
            if (!cachedInstalled) {
                startInstall();
            }
        }
    }

    /**
     * Reports result 1 and removes the pending poll, but only while an install is in progress.
     */
    public void stopInstallPolling() {
        if (!installing) {
            return;
        }
        installing = false;
        ThreadUtils.removeCallbacks(this.pollTask);
        AdEventReporter.reportInstallResult(adModel, 1);
    }

    /**
     * The reportFlag last set by handleClick is sent with this event.
     */
    public void reportStart() {
        if (startReported) {
            return;
        }
        startReported = true;
        AdEventReporter.reportDownloadStart(this.adModel, reportCode, reportFlag, uniqueId);
    }

    /**
     * Sends result 0 with the error code; guarded by its own once-only flag.
     */
    public void reportFailure(int errorCode) {
        if (pauseReported) {
            return;
        }
        pauseReported = true;
        AdEventReporter.reportDownloadResult(this.adModel, 0, errorCode, uniqueId);
    }

    public void reportClick() {
        if (installReported) {
            return;
        }
        installReported = true;
        AdEventReporter.reportDownloadResult(this.adModel, 1, -1, uniqueId);
    }

    /**
     * Ignored while the current status is already paused, so repeated calls send only one pause
     * report.
     */
    public void updateStatus(final int newStatus) {
        if (Downloads.Impl.isStatusPause(status)) {
            return;
        }
        status = newStatus;
        ThreadUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton button : views) {
                    button.setInstallText(StringCipher.decode(new byte[]{
                                    }, 72));
                }
            }
        });
        AdEventReporter.reportDownloadPause(adModel, uniqueId);
    }

    // Resumes, pauses or starts the download depending on the current status
    public void handleClick(int code, int flag) {
        // A paused download resumes on the first click; more clicks are dropped until applyStatus
        // clears pendingResume.
        if (Downloads.Impl.isStatusPause(status)) {
            if (!pendingResume.get()) {
                pendingResume.set(true);
                this.reportCode = code;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            // Click code 14 never pauses a running download.
            if (code != 14 && !pendingPause.get()) {
                pendingPause.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (DownloadButton button : views) {
                        button.setInstallText(StringDecoder.decode(new byte[]{
                        }, 150));
                    }
                }
            });
        } else if (!pendingStart.get()) {
            // Any other state resets status to idle and starts a new download or finds an existing
            // one.
            status = 1;
            pendingStart.set(true);
            this.reportCode = code;
            handleStart();
            reportFlag = flag;
        }
    }

    /**
     * Replaces status with the value queried for the URL, so later calls see the download store's
     * state.
     */
    public int getButtonState() {
        status = DownloadUtils.queryDownloadStatus(downloadUrl);
        boolean cached = false;
        if (adModel != null && adModel.getAppInfo() != null) {
            AppInfo item = adModel.getAppInfo();
            if (DiskCacheManager.getInstance().isFileValid(AdManager.getInstance().getContext(), downloadUrl, item.getSize())) {
                cached = true;
            }
        }
        // A valid cached file wins over the queried status: downloadType 0 gives 4, 1 gives 6 and
        // 2 gives 7.
        if (cached) {
            int state = 4;
            if (downloadType == 2) {
                state = 7;
            } else if (downloadType == 1) {
                state = 6;
            }
            return state;
        }
        // The checks run in this order and the first match wins; any status that matches none of
        // them returns 1.
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (downloadType == 2) {
                return 7;
            }
            if (downloadType == 1) {
                return 6;
            }
            if (downloadType == 0) {
                return 4;
            }
        } else {
            if (Downloads.Impl.isStatusError(status)) {
                return 5;
            }
            if (Downloads.Impl.isStatusPause(status)) {
                return 2;
            }
            // 190 is checked before isDownloading, so it gets state 8 even if isDownloading would
            // also accept it.
            if (status == 190) {
                return 8;
            }
            if (Downloads.Impl.isDownloading(status)) {
                return 3;
            }
        }
        return 1;
    }

    /**
     * Ignores the field and tests the given status, together with a valid cached file for the URL
     * and size.
     */
    public boolean isInstalled(int status) {
        if (adModel != null && adModel.getAppInfo() != null) {
            AppInfo item = adModel.getAppInfo();
            if (DiskCacheManager.getInstance().isFileValid(AdManager.getInstance().getContext(),
                                downloadUrl, item.getSize())
                        && Downloads.Impl.isStatusSuccess(status)) {
                return true;
            }
        }
        return false;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public boolean isIdle() {
        return status == 1;
    }

    /**
     * True for idle, paused or successful statuses.
     */
    public boolean isDownloadFinished() {
        return status == 1
                || Downloads.Impl.isStatusPause(status)
                || Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * The 10-minute check: an installed app finishes the session with status 200, otherwise status
     * goes back to idle and the session is reset.
     */
    private void removeAndRefresh(Runnable task) {
        ThreadUtils.removeCallbacks(task);
        if (AdLauncher.isInstalled(AdManager.getInstance().getContext(), downloadUrl)) {
            status = 200;
            finishInstall();
        } else {
            status = 1;
            resetDownload();
        }
    }

    /**
     * Sets the installed text, reports once through finished, marks downloadType 2 and ends the
     * session.
     */
    private void finishInstall() {
        ThreadUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton button : views) {
                    button.setInstallText(StringCipher.decode(new byte[]{
                                    }, 102));
                }
            }
        });
        // Without this guard, both checkInstallState and the timeout check could report the same
        // install.
        if (!finished) {
            finished = true;
            AdEventReporter.reportAppInstalled(adModel, 1);
        }
        downloadType = 2;
        views.clear();
        SessionManager.getInstance().remove(downloadUrl);
    }

    /**
     * The 3-second poll reports result 0 if stopInstallPolling has not already reported.
     */
    private void removePollTask(PollRunnable task) {
        ThreadUtils.removeCallbacks(task);
        if (!installing) {
            return;
        }
        installing = false;
        AdEventReporter.reportInstallResult(adModel, 0);
    }

    /**
     * The weak reference lets the session be collected while the task is still queued; it then
     * does nothing.
     */
    public static class PollRunnable extends SafeRunnable {
        private WeakReference<Session> ref;

        public PollRunnable(Session session) {
            this.ref = new WeakReference<>(session);
        }

        @Override
        public void safelyRun() {
            Session session = this.ref.get();
            if (session == null) {
                return;
            }
            session.removePollTask(this);
        }
    }

    /**
     * Same weak-reference pattern as PollRunnable, for the 10-minute install check.
     */
    public static class TimeoutRunnable extends SafeRunnable {
        private WeakReference<Session> ref;

        public TimeoutRunnable(Session session) {
            this.ref = new WeakReference<>(session);
        }

        @Override
        public void safelyRun() {
            Session session = this.ref.get();
            if (session == null) {
                return;
            }
            session.removeAndRefresh(this);
        }
    }
}
