/*
 * Click listener holding a final manager reference set at construction; clicks reach the native
 * onClick, which receives the clicked View.
 */
package app.cache;

import android.support.util._0OBvqiqv;
import android.view.View;

public class GameSdkManager$HostClickListener implements View.OnClickListener {
        public final GameSdkManager manager;

        static {
            _0OBvqiqv.classes2Init0(617);
        }

        public GameSdkManager$HostClickListener(GameSdkManager manager) {
            super();
            this.manager = manager;
        }

        @Override
        public native void onClick(android.view.View view);
}
