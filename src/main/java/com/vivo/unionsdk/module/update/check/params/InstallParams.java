/*
 * DataResult subclass holding one plugin update's enabled flag, key, version code, url and title
 * in public fields that are set directly.
 */
package com.vivo.unionsdk.module.update.check.params;

import com.vivo.unionsdk.net.DataResult;

/**
 * 服务器给出的插件更新：文件名(key)、版本号、下载地址(url)、文件摘要(title)、是否可用。
 */
public class InstallParams extends DataResult {
    public boolean enabled;
    public String key;
    public int versionCode;
    public String url;
    public String title;
}
