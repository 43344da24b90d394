/*
 * Handles one dialog button for the WebActivity.DownloadHandler given at construction; the native
 * onClick gets the dialog and the button index, with the handler reachable through the final
 * field.
 */
package com.braratra;

import android.content.DialogInterface;
import android.support.util._0OBvqiqv;

public class WebActivity$DownloadHandler$ConfirmClickListener implements DialogInterface.OnClickListener {
    public final WebActivity.DownloadHandler downloadHandler;

    static {
        // Native class initialisation.
        _0OBvqiqv.classes2Init0(63);
    }

    public WebActivity$DownloadHandler$ConfirmClickListener(WebActivity.DownloadHandler downloadHandler) {
        this.downloadHandler = downloadHandler;
    }

    @Override
    public native void onClick(DialogInterface dialogInterface, int i);
}
