/*
 * Download status listener for a template ad. It holds the TemplateAdView and the TextView given
 * at construction, and these are the only state its native handlers for install, progress, failure
 * and finish can use. downloadActive receives an int, and downloadFailed receives an int and a
 * string.
 */
package ad.banner.core.template;

import ad.banner.core.Logger2;

import android.support.util._0OBvqiqv;
import android.widget.TextView;

/**
 * 任务：下载状态回调，带有显示文案的 TextView
 */
public class TemplateDownloadCallback implements Logger2.AdDownloadCallback {
    public final TemplateAdView templateView;
    public final TextView textView;

    static {
        _0OBvqiqv.classes2Init0(346);
    }

    public TemplateDownloadCallback(TemplateAdView templateAdView, TextView adText) {
        this.templateView = templateAdView;
        this.textView = adText;
    }

    @Override
    public native void appInstalled();

    @Override
    public native void downloadActive(int p0);

    @Override
    public native void downloadFailed(int p0, String p1);

    @Override
    public native void downloadFinished();

}
