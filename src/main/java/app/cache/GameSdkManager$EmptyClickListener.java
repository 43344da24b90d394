/*
 * Stateless click listener: it has no fields, so every instance behaves alike, and onClick is
 * implemented natively.
 */
package app.cache;

import android.support.util._0OBvqiqv;
import android.view.View;

public class GameSdkManager$EmptyClickListener implements View.OnClickListener {
        static {
            _0OBvqiqv.classes2Init0(407);
        }

        public GameSdkManager$EmptyClickListener() {
            super();
        }

        @Override
        public native void onClick(android.view.View view);
}
