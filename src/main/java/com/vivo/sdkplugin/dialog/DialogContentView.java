/*
 * Builds a dialog panel in code: a vertical LinearLayout with a rounded white background. It holds
 * a centred title, a body text and a row of two equally weighted buttons. Callers fill and wire
 * the views through the getters, and getDefaultLayoutParams gives a fixed 300 dp width with
 * content height. Every size passes through dp, so the layout scales with screen density.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 插件对话框的内容：标题、正文与底部按钮，用代码搭出。NOTICE 样式只有右侧一个按钮。
 */
public class DialogContentView extends LinearLayout {
    public enum Style {
        DEFAULT,
        NOTICE
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;

    public DialogContentView(Context context) {
        this(context, Style.DEFAULT);
    }

    public DialogContentView(Context context, Style style) {
        super(context);
        setOrientation(VERTICAL);
        int pad = dp(20);
        // The bottom padding is smaller than the other three sides: 12 dp against 20 dp.
        setPadding(pad, pad, pad, dp(12));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        setBackground(background);

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(12);
        addView(contentView, contentParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        // The button row is a fixed 44 dp high, and the buttons fill that height.
        LayoutParams buttonsParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(44));
        buttonsParams.topMargin = dp(16);
        addView(buttons, buttonsParams);

        leftButton = makeButton(context, Color.GRAY);
        rightButton = makeButton(context, Color.rgb(0x41, 0x6f, 0xfc));
        // Width 0 with weight 1 each splits the row in half. When the left button is GONE, the
        // right one takes the whole width.
        buttons.addView(leftButton, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        buttons.addView(rightButton, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (style == Style.NOTICE) {
            // GONE rather than INVISIBLE, so the hidden button gives up its space.
            leftButton.setVisibility(View.GONE);
        }
    }

    private TextView makeButton(Context context, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return button;
    }

    private int dp(float value) {
        // Converts dp to pixels using the display density and truncates the result. For example,
        // 20 dp at density 2.0 gives 40 px, and a result of 12.5 px would become 12.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
