/*
 * Runnable that keeps one OnboardView so its native run method can act on that view each time the
 * task is posted.
 */
package ads.view.banner;

import android.support.util._0OBvqiqv;

public class OnboardRefreshTask implements Runnable {
  public final OnboardView onboardView;

  static {
    _0OBvqiqv.classes2Init0(623);
  }

  public OnboardRefreshTask(OnboardView onboardView) {this.onboardView = onboardView;}

  @Override
  public native void run();
}
