package app.cache;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that the payment manager's buttons belong to.
 */
public class PromptDialog extends Dialog {
    public PromptDialog(Context context) {
        super(context);
    }
}
