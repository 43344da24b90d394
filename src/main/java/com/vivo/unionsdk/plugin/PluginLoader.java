/*
 * Turns a map of plugin entries into registered Session objects and then starts them. Each key
 * with the required prefix and a non-empty value names a class that is created by reflection and
 * added to PluginRegistry. initAll then initialises everything the registry holds.
 */
package com.vivo.unionsdk.plugin;

import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class PluginLoader {
    public static void loadPlugins(Context context, Map<String, String> pluginMap) {
        for (String key : pluginMap.keySet()) {
            // 过滤无效key
            if (TextUtils.isEmpty(key) || !key.startsWith(StringDecoder.decode(new byte[]{}, 127))) {
                continue;
            }
            String value = pluginMap.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            // 动态加载插件
            try {
                // The value must name a class with an accessible no-argument constructor whose
                // instance is a Session; otherwise the exception lands below and the loop moves
                // on.
                Session instance = (Session) Class.forName(value).newInstance();
                PluginRegistry.getInstance().register(instance);
            } catch (Exception e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 3)
                        + value + StringDecoder.decode(new byte[]{}, 102), e);
                CrashReporter.getInstance().report(e, false);
            }
        }
        // 执行注册的插件
        PluginRegistry.getInstance().initAll(context);
    }
}
