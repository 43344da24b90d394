/*
 * An Activity whose creation, touch handling and OOoO0o are native methods, with the text to show
 * and its TextView kept in public, mutable fields that any class can read or replace.
 */
package com.demo.text;

import android.app.Activity;
import android.os.Bundle;
import android.support.util._0OBvqiqv;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextActivity extends Activity{
	public String displayText;
	public TextView textView;

	static {
		_0OBvqiqv.classes2Init0(497);
	}

	@Override
	public native void onCreate(Bundle savedInstanceState);
	@Override
	public native boolean onTouchEvent(MotionEvent event);
	public native int OOoO0o();
}
