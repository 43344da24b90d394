/*
 * Abstract base for a social login and sharing channel. Subclasses supply the type, the support
 * check, login, logout, user info, sharing and permission requests, which either report through a
 * ResultCallback or return an AdResult. Init, activity lifecycle forwarding, invitations, customer
 * service, mini-program launch and base info are native methods on the base. The class declares no
 * Java fields, so any state lives in subclasses or behind the natives.
 */
package com.torletor.api;

import ad.callback.AdResult;
import ad.callback.ResultCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util._0OBvqiqv;

import java.util.HashMap;

public abstract class SocialApi {

	static {
		// Runs once, when SocialApi or any subclass is first initialized, before any instance is
		// built.
		_0OBvqiqv.classes2Init0(294);
	}

	/**
	 * 初始化SDK
	 * 
	 * @param run
	 *            初始化完成回调
	 */
	public native void init(Context context, Runnable run);

	public native void onCreate(Activity activity);

	public native void onStart(Activity activity);

	public native void onRestart(Activity activity);

	public native void onResume(Activity activity);

	public native void onPause(Activity activity);

	public native void onNewIntent(Activity activity, Intent intent);

	public native void onSaveInstanceState(Activity activity, Bundle outState);

	public native void onDestroy(Activity activity);

	public native void onStop(Activity activity);

	public native void onConfigurationChanged(Activity activity, Configuration newConfig);

	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	/**
	 * 返回社交类型
	 */
	public abstract int getType();

	public abstract boolean isSupport();

	public abstract boolean isInited();

	public abstract AdResult getUserInfo();

	public abstract AdResult getLoginResult();

	public abstract boolean isLogined();

	public abstract void logout();

	public abstract void login(ResultCallback call);

	/**
	 * An overload that adds a check type. Unlike the abstract login(ResultCallback), which every
	 * subclass must implement, this one is native.
	 */
	public native void login(int checkType, ResultCallback callback);

	public abstract void updateUserInfo(ResultCallback callback);

    /**
     * Both updateUserInfo overloads are abstract, so a concrete subclass must implement both the
     * plain form and the form with a timeout.
     */
    public abstract void updateUserInfo(ResultCallback call, int timeOut);

	public abstract void share(HashMap<String, String> params, ResultCallback callback);

	public native void shareWithDialog(HashMap<String, String> params, ResultCallback callback);

	public abstract void askPeopleForSomething(int type, String[] permissions, String positive,
                                               String negative, ResultCallback callback);

	/**
	 * Returns a boxed Boolean. A caller that unboxes the result into a boolean throws
	 * NullPointerException if null comes back.
	 */
	public native Boolean inviteEnable();

	public native void invite(HashMap<String, String> params);

	public native void invite(HashMap<String, String> params, ResultCallback callback);

	public native void openWxCustomer(String agentID, String modelID, ResultCallback callback);

	 public native void launchMiniProgram(String userName, String url);

	public native void setUserInfo(HashMap<String, String> params);

	public native HashMap<String, String> getBaseInfo();

	public native String getAppid();
	
	public native void openApplication();

	public native void showText(String text);
	

}
