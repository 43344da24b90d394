/*
 * Abstract base for one payment channel. Subclasses supply the pay type, the attribute, init, the
 * fee-info file name and the pay action itself. Fee-item loading and lookup, activity lifecycle
 * hooks, finish handling and user-info reporting are native methods on this base. State shared
 * with those natives is the loaded FeeInfo, a SettingsStore record, the public mIsInited flag, and
 * a private finish flag and finish listener. Each agent also gets its own LoginHook in a volatile
 * field, so a reassignment made on one thread is seen by the others.
 */
package com.pay.agent;

import app.account.api.LoginHook;
import app.cache.DialogConfig;
import app.cache.FeeInfo;
import app.cache.SettingsStore;
import app.dialog.info.ConfigData;
import app.dialog.info.ItemInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.util._0OBvqiqv;

/**
 * 支付代理类
 *
 */
public abstract class PayAgent {

    
    /**
     * A single-method interface, so a lambda or anonymous class can implement it; an instance
     * enters the agent through setOnBasePayFinish.
     */
    public interface OnBasePayFinishListener {
        /**
         * 支付结果回调
         * @param dia   计费信息
         */
        void onFinish(DialogConfig dia);
    }
    
    /**
     * 计费项信息
     */
    public FeeInfo mFeeInfo = null;
    /**
     * 插件纪录存放缓存
     */
    public SettingsStore mPayAgentRecord = null;
    
    /**
     * 是否已经初始化
     */
    public boolean mIsInited = false;


    /**
     * 是否初始化完成标志
     */
    private boolean mInitFinished = false;
    /**
     * 回调
     */
    private OnBasePayFinishListener onBasePayFinish;

    static {
        // Runs once, at class initialization, before any subclass instance exists or any native
        // method of this class is called.
        _0OBvqiqv.classes2Init0(370);
    }
    
    public abstract int getPayType();
    
    public abstract int getPayAttribute();
    
    public abstract boolean init(Context context);
    
    /**
     * @return 返回存储计费信息的文件名称
     */
    public abstract String getFeeInfoFileName();
    
    /**
     * 支付类的主要入口函数，外部调用者可以调用该方法去触发支付动作
     * @param at    当前activity
     * @param dia   计费项信息
     */
    public abstract void pay(Activity at, DialogConfig dia);
    
    /**
     * 加载计费项信息
     */
    public native boolean initFeeInfo(Context context);
    
    /**
     * 加载计费项信息
     */
    public native boolean initFeeInfo(Context context, String filename);
    
    /**
     * There are two separate flags. The public mIsInited can be written directly by any class. The
     * private mInitFinished can be read from outside only through a method of this class.
     */
    public native boolean isInited();
    
    /**
     * 初始化完成事件处理
     */
    public native void onInitFinish();
    
    public native FeeInfo getFeeInfo();
    
    /**
     * @return 是否拥有某个计费项
     */
    public native boolean haveFeeItem(String key);
    
    /**
     * 是否拥有计费项
     * @param itemID    计费项的id
     */
    public native boolean haveFeeItem(String itemID, int if_index);
    
    /**
     * 计费完成后处理方法
     */
    public native void onPayFinish(DialogConfig dia);
    
    public native void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    
    public native void onCreate(Activity activity);
    
    public native void onStart(Activity activity);
    
    public native void onStop(Activity activity);
    
    public native void onResume(Activity activity);
    
    public native void onPause(Activity activity);
    
    public native void onDestroy(Activity activity);
    
    public native void onRestart(Activity activity);
    
    public native void onNewIntent(Intent intent);

    public native void onNewIntent(Activity activity, Intent intent);
    
    public native String getFeeInfoString();

    public native boolean isInitFinished();
    
    public native String getMarketPackage();
    
    public native boolean isSupportLogin();

    public native void setOnBasePayFinish(OnBasePayFinishListener listener);
    
    public native OnBasePayFinishListener getOnBasePayFinish();
    
    /**
     * 提交用户信息接口
     */
    public native void reportUserGameInfo(String roleId, String roleName,
            int roleLevel, String serverId, String serverName, String VipLevel,
            int balance, int partyName, String moreJson);
    
    /**
     * Private, so only this class can invoke it. PaySuccessTask and LaunchTask take a PayAgent in
     * their constructors but do not keep it.
     */
    private native void processPaySuccess(String orderId, int sdkFlag);

    /**
     * Created for each PayAgent while instance fields are initialized, which happens before any
     * subclass constructor body runs. The anonymous class has its own static initializer, which
     * runs once, the first time that class is used.
     */
    private volatile LoginHook mLaunchConsumeListener = new LoginHook() {
        static {
            _0OBvqiqv.classes2Init0(56);
        }

        @Override
        public native void OOoO0o(ItemInfo itemInfo, ConfigData configData);
    };
    
    public native void showText(String text);

}
