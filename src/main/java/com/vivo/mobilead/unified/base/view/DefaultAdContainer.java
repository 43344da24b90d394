/*
 * Builds and shows a dialog from the ad data held by AdContainer: the title, whatever addContent
 * adds, then continue, close and open buttons. Each button records the raw touch point on every
 * touch event. On click it passes its action code, that point and a click area to the container's
 * action listener. Subclasses extend the body through addContent, which runs after the title and
 * before the buttons. The container's dismiss and show listeners are attached to each new dialog.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.unified.base.view.container.AdContainer;
import com.vivo.mobilead.unified.base.view.container.dialog.DialogExtendBuilder;
import com.xd.jjgtb.vivo.R;

/**
 * The dialog asked before a reward video closes early: the ad's title, and buttons to keep
 * watching (502), leave (501) or open the ad (503), each handed on with where it was clicked.
 */
public class DefaultAdContainer extends AdContainer<AdItem> {

    public static final int ACTION_CLOSE = 501;
    public static final int ACTION_CONTINUE = 502;
    public static final int ACTION_OPEN = 503;

    protected Dialog dialog;
    protected LinearLayout content;
    private int lastRawX;
    private int lastRawY;

    public DefaultAdContainer(Context context) {
        super(context);
    }

    @Override
    public void show() {
        // Nothing is shown for an activity that is finishing, since its window can no longer host
        // a dialog.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new Dialog(context);
        // Not cancelable, so back and outside taps cannot dismiss it; only the continue and close
        // buttons do.
        dialog.setCancelable(false);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // 16 dp converted to pixels, for example 48 px at density 3.0.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setText(data == null ? "" : data.getTitle());
        content.addView(title);
        addContent(content);
        content.addView(button(R.string.rv_continue, ACTION_CONTINUE));
        content.addView(button(R.string.rv_close, ACTION_CLOSE));
        content.addView(button(R.string.rv_open, ACTION_OPEN));
        dialog.setContentView(content);
        dialog.setOnDismissListener(dismissListener);
        dialog.setOnShowListener(showListener);
        dialog.show();
    }

    /** Room for what a kind of dialog adds under the title. */
    protected void addContent(LinearLayout content) {
    }

    private Button button(int text, final int code) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Recorded on every event, so at click time it holds the point where the finger
                // lifted.
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                // Returning false lets the button's own handling run, so the click still happens.
                return false;
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open leaves the dialog showing; continue and close dismiss it before the
                // listener hears of them.
                if (code != ACTION_OPEN) {
                    dialog.dismiss();
                }
                if (actionListener != null) {
                    // Only open reports the button click area; the other two report the default
                    // area.
                    actionListener.onAction(code, new DialogExtendBuilder(lastRawX, lastRawY),
                            code == ACTION_OPEN ? ApiConfig.ClickArea.BUTTON : ApiConfig.ClickArea.DEFAULT);
                }
            }
        });
        return button;
    }
}
