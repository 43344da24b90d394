/*
 * Implements GameSdkManager.PayCallback with both callbacks native: OOoO0o receives a DialogConfig
 * and o0ooO0o0 receives a PayAgent. The class keeps no state of its own.
 */
package com.game.bridge;

import app.cache.DialogConfig;
import app.cache.GameSdkManager;

import android.support.util._0OBvqiqv;

import com.pay.agent.PayAgent;

/**
 * 支付回调代理类
 */
public class BridgeCallback implements GameSdkManager.PayCallback {
	static {
		_0OBvqiqv.classes2Init0(538);
	}

	@Override
	public native void OOoO0o(DialogConfig paramAccountDialog);

	@Override
	public native void o0ooO0o0(PayAgent paramPayAgent);
}
