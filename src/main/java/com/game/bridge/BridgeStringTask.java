/*
 * A Runnable that carries one String, fixed at construction and possibly null since nothing checks
 * it, for its native run.
 */
package com.game.bridge;

import android.support.util._0OBvqiqv;

/**
 * 单个数据异步任务，主要处理（String value）
 */
public class BridgeStringTask implements Runnable {

	public final String value;

	static {
		_0OBvqiqv.classes2Init0(373);
	}

	public BridgeStringTask(String value) {
		this.value = value;
	}
	@Override
	public native void run();

}
