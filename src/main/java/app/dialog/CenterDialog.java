package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.cache.view.DimenUtils;

/**
 * A dialog in the middle of the screen with the given layout and style. Width and height are in
 * dp; a negative value is a layout constant (-1 match parent, -2 wrap content).
 */
public class CenterDialog extends Dialog {
    public CenterDialog(Context context, float width, float height, int layoutId, int styleId) {
        super(context, styleId);
        setContentView(layoutId);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = width > 0 ? DimenUtils.dpToPx(context, width) : (int) width;
        attributes.height = height > 0 ? DimenUtils.dpToPx(context, height) : (int) height;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }
}
