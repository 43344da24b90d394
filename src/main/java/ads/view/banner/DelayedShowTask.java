/*
 * Runnable that holds one OnboardView so that its native run method, scheduled for later, has that
 * view to act on.
 */
package ads.view.banner;

import android.support.util._0OBvqiqv;

public class DelayedShowTask implements Runnable {
  public final OnboardView onboardView;

  static {
      _0OBvqiqv.classes2Init0(20);
  }

  public DelayedShowTask(OnboardView onboardView) {
      this.onboardView = onboardView;
  }

  @Override
  public native void run();
}
