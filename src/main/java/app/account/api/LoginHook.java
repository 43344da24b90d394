package app.account.api;

import app.dialog.info.ConfigData;
import app.dialog.info.ItemInfo;

/**
 * Told of an item and its configuration once they are consumed.
 */
public interface LoginHook {
    void OOoO0o(ItemInfo itemInfo, ConfigData configData);
}
