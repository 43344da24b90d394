/*
 * Click listener that holds one Dialog in a final field set at construction; its onClick body is
 * native.
 */
package app.cache;

import android.support.util._0OBvqiqv;
import android.view.View;

public class GameSdkManager$DialogClickListener implements View.OnClickListener {
    public final android.app.Dialog dialog;

    static {
        // Runs once, before the first listener is built.
        _0OBvqiqv.classes2Init0(888);
    }

    public GameSdkManager$DialogClickListener(GameSdkManager manager, android.app.Dialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public native void onClick(android.view.View view);
}
