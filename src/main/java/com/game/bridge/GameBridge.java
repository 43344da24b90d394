/*
 * A static-only bridge between GameSdkManager callbacks and a PayAgent. Nearly every entry point
 * is native, while setPayAgent and notifyPayResult are public wrappers that pass their argument
 * unchanged to the private natives O0oO0o and o0OOo. Two pieces of shared static state are public
 * and writable from any class: one login callback in bridgeListener and a list of pay callbacks in
 * listeners. The static initializer calls _0OBvqiqv.classes2Init0 first and creates listeners only
 * afterwards, so listeners is still null while that call runs.
 */
package com.game.bridge;

import app.cache.DialogConfig;
import app.cache.GameSdkManager;

import android.support.util._0OBvqiqv;

import com.pay.agent.PayAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameBridge {
  
  	/**
  	 * Holds at most one login callback, and any assignment replaces the previous one. It stays
  	 * null until some code sets it.
  	 */
  	public static GameSdkManager.LoginCallback bridgeListener;
    /**
     * 支付回调
     */
    public static List<GameSdkManager.PayCallback> listeners;

    static {
        _0OBvqiqv.classes2Init0(957);
        // A plain ArrayList, so it accepts duplicates and nulls and is not synchronized; threads
        // that add and read at the same time need outside coordination.
        listeners = new ArrayList<GameSdkManager.PayCallback>();
    }
    
    public static native int APNXQFRhRlZoAdF();
    public static native void HMOChPFVrDFILzmW();
    public static native void JtvvzTtylqoEzriXwCPW(int value);
    public static native void KQbzoJmdF(int value);
    public static native boolean LMSGCFqMlvE();
    public static native int MWdcFfhCKUPANLTykV();
    public static native void MkCGPhXUttQbxC(int value);

    private static native void O0oO0o(PayAgent payAgent);

    public native static void OOoO0O(GameSdkManager.PayCallback callback);

    /**
     * Hands the agent unchanged to the private native O0oO0o, which outside classes cannot call
     * directly. The semicolon after the body is an empty member declaration and has no effect.
     */
    public static void setPayAgent(PayAgent payAgent){
    	O0oO0o(payAgent);	
    };

    public static native void QoZtpEtWnI();
    public native static void UGEJkOvHSbnSXAXLv(HashMap<String, String> params);
    public static native void XslLRcozEYqTcxg();
    public native static void YLiASzfRLvBgMdBE(String roleId, String roleName, int roleLevel, String serverId, String serverName, String vipLevel, int balance, int partyName, String moreJson);
    public static native void eANACs();
    public native static void fbSRLWtlKSOce(String text);
    public static native int grhtfK();
    public native static void icwumPhn(String text);
    public native static void ihqpdgUreELWSbeUVb(int key, String value);
    public native static void izCsqSqb(String name, int code, int flag, String info, String extra);
    public native static void jZxzMCGxzpWS(String text);
    public static native void koIXWKxTmkcgnwNuffcF();
    public native static void kqLXvAeflGAAA(HashMap<String, String> params);
    public static native boolean nLqzSYlBIBQYNFDyX();

    private static native void o0OOo(DialogConfig config);
	/**
	 * The only route from outside this class to the private native o0OOo; the config is passed on
	 * unchanged.
	 */
	public static void notifyPayResult(DialogConfig config) {
		o0OOo(config);
	}

    public native static void oooOOo0(GameSdkManager.LoginCallback callBack);
    public native static void pmwXfoySQTisgft(String text);
	public native static boolean rZIKtl(String itemID);
    public static native void sGKsmgnQhtM();
    public native static void sWqrTDhlxz(HashMap<String, String> params);
    public static native boolean uSzQlr();
    public native static void uwDfsQkvZNcbrTU(boolean enable) ;
    public static native void whZYWQ();
}
