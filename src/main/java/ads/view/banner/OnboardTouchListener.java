/*
 * Touch listener whose constructor discards the OnboardView; per Android, a true return from the
 * native onTouch consumes the event and a false return lets it pass on.
 */
package ads.view.banner;

import android.support.util._0OBvqiqv;
import android.view.MotionEvent;
import android.view.View;

public class OnboardTouchListener implements View.OnTouchListener {
	static {
		_0OBvqiqv.classes2Init0(871);
	}

	public OnboardTouchListener(final OnboardView onboardView) {
	}

	@Override
	public native boolean onTouch(final View view, final MotionEvent motionEvent);
}
