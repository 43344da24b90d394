/*
 * A click listener tied at construction to one TextActivity; the native onClick can reach that
 * activity only through the final activity field.
 */
package com.demo.text;

import android.support.util._0OBvqiqv;
import android.view.View;

public class TextClickListener implements View.OnClickListener {
	public final TextActivity activity;

	static {
		_0OBvqiqv.classes2Init0(652);
	}

	public TextClickListener(TextActivity activity) {
		this.activity = activity;
	}

	@Override
	public native void onClick(View view);
}
