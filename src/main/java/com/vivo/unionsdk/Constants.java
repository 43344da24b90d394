package com.vivo.unionsdk;

/**
 * 插件与订单接口的常量。订单接口是服务器的，这里不可得：默认为空，请求走出错分支。
 */
public final class Constants {
    /** SDK 插件在 PluginRegistry 里的标识 */
    public static final String PLUGIN_ID = "unionsdk";
    /** 上报本地订单 */
    public static String REPORT_ORDER_URL = "";
    /** 拉取缺失订单 */
    public static String MISS_ORDER_URL = "";

    private Constants() {
    }
}
