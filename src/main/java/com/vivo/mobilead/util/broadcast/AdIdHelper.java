/*
 * Makes compact random IDs and gives an ad item one as its interaction ID when its material meets
 * one of three rules, checked in order.
 */
package com.vivo.mobilead.util.broadcast;

import OOoO0O.o0ooO0o0.o0ooO0o0.OOoO0o.OOoO0o.OOoO0o;

import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdSubItem;

import java.util.List;
import java.util.UUID;

/**
 * 用于广告id的统一生成
 */
public class AdIdHelper {

    public static String generateId() {
        // Every occurrence of a fixed string is removed from the random UUID text.
        return UUID.randomUUID().toString().replace(OOoO0o.OOoO0o(new byte[]{}, 179), "");
    }

    public static void assignId(AdItem item) {
        if (item == null || item.getMaterial() == null) {
            return;
        }
        AdMaterial material = item.getMaterial();
        int animationId = material.getAnimationId();
        int screenAnimationId = material.getScreenAnimationId();
        // A nonzero animation or screen animation ID always assigns a fresh ID, replacing any
        // existing one.
        if (animationId != 0 || screenAnimationId != 0) {
            item.setInteractionId(generateId());
        }
        // The later rules apply only while no ID is set. The first sub-item must have a duration
        // above 10: 11 qualifies, 10 does not.
        if (TextUtils.isEmpty(item.getInteractionId())) {
            List<AdSubItem> subItemList = item.getMaterial().getSubItems();
            if (subItemList != null && subItemList.size() > 0) {
                AdSubItem adSubItem = subItemList.get(0);
                if (adSubItem != null && adSubItem.getDuration() > 10) {
                    item.setInteractionId(generateId());
                }
            }
        }
        // Interaction type 1 is the last rule checked; items meeting no rule keep their current
        // ID.
        if (TextUtils.isEmpty(item.getInteractionId()) && material.getInteractionType() == 1) {
            item.setInteractionId(generateId());
        }
    }

    public static void assignIds(List<AdItem> items) {
        // A null or empty list does nothing, and each item is handled on its own.
        if (items == null || items.isEmpty()) {
            return;
        }
        for (AdItem item : items) {
            assignId(item);
        }
    }
}
