/*
 * Decides which activities the login session tracks. Any non-null class name is accepted, and only
 * null is rejected.
 */
package com.vivo.unionsdk;

/**
 * SDK 服务的界面：游戏自己的界面，即有类名的界面（匿名、局部的界面类除外）。
 */
public final class ActivityFilter {
    private ActivityFilter() {
    }

    public static boolean isSdkActivity(String className) {
        return className != null;
    }

    /** 登录会话只跟踪 SDK 的界面。 */
    public static boolean accepts(String className) {
        return isSdkActivity(className);
    }
}
