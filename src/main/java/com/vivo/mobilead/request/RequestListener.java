package com.vivo.mobilead.request;

import com.vivo.mobilead.model.AdModel;

/** Hears how a config request ends. */
public interface RequestListener {
    void onSuccess(AdModel model);

    void onFailure(int code, String msg);
}
