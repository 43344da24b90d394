package com.vivo.mobilead.request;

import com.vivo.ad.model.AdItem;

import java.util.List;

/** Hears how an ad request ends. */
public interface AdListener {
    void onSuccess(List<AdItem> ads);

    void onFailure(int code, String msg);
}
