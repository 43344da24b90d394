/*
 * Keeps one download Session per download URL, made or refreshed by getSession from an ad item.
 * Registered with the download manager when the single instance is made, it routes progress and
 * status news to the session whose key equals the download's URI as a string. Sessions stay until
 * remove is called with their URL.
 */
package com.vivo.mobilead.download;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadListener;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;

import java.util.concurrent.ConcurrentHashMap;

/** Holds one download session per download URL and hands the download manager's news to it. */
public class SessionManager implements DownloadListener {
    private static final SessionManager INSTANCE = new SessionManager();
    private final ConcurrentHashMap<String, Session> sessions = new ConcurrentHashMap<>();

    private SessionManager() {
        DownloadManager.getInstance().addDownloadListener(this);
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** The session of the ad's download URL, made the first time. */
    public Session getSession(AdItem adItem) {
        if (adItem == null || adItem.getAppInfo() == null || adItem.getAppInfo().getDownloadUrl() == null) {
            return null;
        }
        String url = adItem.getAppInfo().getDownloadUrl();
        Session session = sessions.get(url);
        if (session == null) {
            session = new Session(adItem);
            // putIfAbsent settles a race: when another thread stored a session for the same URL
            // first, that one is kept and the new one is dropped.
            Session old = sessions.putIfAbsent(url, session);
            if (old != null) {
                session = old;
            }
        } else {
            // Only sessions that already existed are updated here; one just stored from this item
            // is returned as it is.
            session.updateModel(adItem);
        }
        return session;
    }

    public void remove(String url) {
        if (url != null) {
            sessions.remove(url);
        }
    }

    @Override
    public void onDownloadProgress(DownloadInfo info, long current, long total) {
        Session session = sessions.get(String.valueOf(info.getUri()));
        if (session != null) {
            // Every progress event calls reportStart, before the progress itself is passed on.
            session.reportStart();
            session.updateProgress(current, total);
        }
    }

    @Override
    public void onDownloadStatusChanged(DownloadInfo info, int status) {
        Session session = sessions.get(String.valueOf(info.getUri()));
        if (session == null) {
            return;
        }
        if (Downloads.Impl.isStatusSuccess(status)) {
            session.reportClick();
            session.validateAndStart(status, info.getFileName());
        } else if (Downloads.Impl.isStatusPause(status)) {
            session.updateStatus(status);
        } else if (status == Downloads.Impl.STATUS_RUNNING) {
            session.applyStatus(status);
        } else if (Downloads.Impl.isStatusError(status) && status != Downloads.Impl.STATUS_CANCELED) {
            session.reportFailure(status);
            session.beginDownload(status);
        }
    }
}
