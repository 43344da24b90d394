package com.vivo.unionsdk.plugin;

import android.content.Context;

/**
 * 由 {@link PluginLoader} 按类名加载、在 SDK 初始化时启动的插件。
 */
public interface Session {
    void init(Context context);
}
