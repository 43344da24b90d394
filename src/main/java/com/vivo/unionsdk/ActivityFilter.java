package com.vivo.unionsdk;

/**
 * 区分 SDK 自己的界面与宿主的界面（按类名所在的包）。
 */
public final class ActivityFilter {
    private static final String[] SDK_PACKAGES = {"com.vivo.unionsdk.", "com.vivo.sdkplugin."};

    private ActivityFilter() {
    }

    public static boolean isSdkActivity(String className) {
        if (className == null) {
            return false;
        }
        for (String pkg : SDK_PACKAGES) {
            if (className.startsWith(pkg)) {
                return true;
            }
        }
        return false;
    }

    /** 登录会话只跟踪 SDK 的界面。 */
    public static boolean accepts(String className) {
        return isSdkActivity(className);
    }
}
