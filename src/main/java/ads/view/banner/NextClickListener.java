/*
 * Click listener whose constructor ignores the OnboardView passed in, so its native onClick has no
 * instance field to read.
 */
package ads.view.banner;

import android.support.util._0OBvqiqv;
import android.view.View;

public class NextClickListener implements View.OnClickListener {
	static {
		_0OBvqiqv.classes2Init0(383);
	}

	public NextClickListener(OnboardView onboardView) {
	}

	@Override
	public native void onClick(View view);
}
