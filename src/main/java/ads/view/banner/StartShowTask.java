/*
 * Runnable holding one OnboardView so its native run can act on that view whenever the task
 * executes.
 */
package ads.view.banner;

import android.support.util._0OBvqiqv;

public class StartShowTask implements Runnable {
  public final OnboardView onboardView;

  static {
      _0OBvqiqv.classes2Init0(542);
  }

  public StartShowTask(OnboardView onboardView) {this.onboardView = onboardView;}

  @Override
  public native void run();
}
