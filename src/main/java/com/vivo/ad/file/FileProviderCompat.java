package com.vivo.ad.file;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** A content URI for a file of the app, under the authority of the app's file provider. */
public class FileProviderCompat {

    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath(Uri.encode(file.getAbsolutePath(), "/")).build();
    }
}
