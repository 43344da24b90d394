/*
 * A Runnable that carries one int, fixed at construction and never changed, for its native run
 * method to read.
 */
package com.game.bridge;

import android.support.util._0OBvqiqv;

/**
 * 单个数据异步任务，主要处理（int value）
 */
public class BridgeIntTask implements Runnable {

	public final int value;

	static {
		_0OBvqiqv.classes2Init0(330);
	}

	public BridgeIntTask(int value) {
		this.value = value;
	}

	@Override
	public native void run();
}
