/*
 * Builds a dialog with a transparent window around a DialogContentView, and keeps its title,
 * message and two button views for setters that subclasses use. The constructor runs setupWindow,
 * then bindViews, then clearContentBackground. Subclasses override setupWindow to pick a different
 * content view, and bindViews only works if setupWindow has stored that view in contentLayout. The
 * linkClicked flag is shared with subclasses as a click guard that resetLinkClicked clears.
 */
package com.vivo.sdkplugin.dialog;

import app.crypto.base64.Base64CipherKt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class BaseDialog extends Dialog {

    private TextView titleView;

    private TextView messageView;
    private TextView leftButton;
    private TextView rightButton;
    public Context hostContext;
    public DialogContentView contentLayout;
    public boolean linkClicked;

    public BaseDialog(Context context) {
        super(context);
        linkClicked = false;
        // hostContext must be set before setupWindow runs, because setupWindow and its overrides
        // build the content view from it.
        hostContext = context;
        setCanceledOnTouchOutside(false);
        setupWindow();
        bindViews();
        clearContentBackground();
    }

    public void setupWindow() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogContentView contentView = new DialogContentView(hostContext);
        setContentView(contentView, contentView.getDefaultLayoutParams());
        contentLayout = contentView;
    }

    /**
     * Unlike setTitleText there is no null check, so this relies on bindViews having found the
     * button; returning the view lets callers chain a click listener.
     */
    public TextView setLeftButtonText(String text) {
        leftButton.setText(text);
        return leftButton;
    }

    public TextView setRightButtonText(String text) {
        rightButton.setText(text);
        return rightButton;
    }

    private void bindViews() {
        // This stays null only if setupWindow or an override did not assign contentLayout, and
        // then all four views stay null.
        if (contentLayout == null) {
            return;
        }
        titleView = contentLayout.getTitleTextView();
        messageView = contentLayout.getContentView();
        leftButton = contentLayout.getLeftButton();
        rightButton = contentLayout.getRightButton();
    }

    private void clearContentBackground() {
        // The view is looked up by resource name; failures are ignored.
        try {
            // An unknown name gives id 0, so findViewById returns null and the resulting exception
            // is swallowed; colour value 0 is fully transparent.
            findViewById(getContext().getResources().getIdentifier(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 146), null, null)).setBackgroundColor(0);
        } catch (Exception e) {
        }
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            // The title is parsed as HTML, so tags in it are rendered rather than shown as text.
            titleView.setText(Html.fromHtml(title));
        }
    }

    public View getMessageView() {
        return messageView;
    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(Html.fromHtml(message));
        }
    }

    public void resetLinkClicked() {
        linkClicked = false;
    }

    public Context getHostContext() {
        return hostContext;
    }
}
