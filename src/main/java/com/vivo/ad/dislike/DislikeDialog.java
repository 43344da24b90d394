/*
 * Shows a rounded dialog listing the reasons a user can give for disliking an ad, and records the
 * choice. Builder collects the ad, its id and listeners, creates a new dialog and calls show. show
 * checks the host activity and the ad, then loads the top-level reasons into the adapter. Tapping
 * a reason with sub reasons swaps the list to them and inserts a header with a back button above
 * it. Tapping any other reason dismisses the dialog, shows a toast, notifies the listener, reports
 * the event and marks the ad disliked, so a later show only gives the toast.
 */
package com.vivo.ad.dislike;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.mobilead.listener.DismissListenerWrapper;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtil;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.DislikeReason;

import java.util.ArrayList;

public class DislikeDialog extends Dialog {

    private Context context;
    /**
     * Must be set through setAdInfo before show. show returns early while it is null, and
     * onReasonSelected reads its status.
     */
    private AdItem adInfo;
    private ListView listView;
    private DislikeContainer container;
    private DislikeAdapter adapter;
    /**
     * Created on the first drill-down and kept for later ones. It is attached to the container
     * only while sub reasons are shown.
     */
    private View headerView;
    /**
     * Title inside headerView, assigned by createHeaderView. It stays null until the first
     * drill-down.
     */
    private TextView titleView;
    private String adId;
    private OnReasonSelectedListener listener;

    /**
     * The window and views are fully built here, so setAdInfo may follow as long as it runs before
     * show.
     */
    public DislikeDialog(@NonNull Context context, int gravity, float offsetDpY) {
        super(context);
        this.context = context;

        initWindow(gravity, offsetDpY);
    }

    public void setAdInfo(AdItem adInfo, String adId) {
        this.adInfo = adInfo;
        this.adId = adId;
    }

    private void initWindow(int gravity, float offsetDpY) {
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            // The vertical offset is given in dp and converted to pixels. Builder.show passes
            // Gravity.CENTER with 0, which leaves the dialog centered.
            window.getAttributes().y = DensityUtils.dp2px(context, offsetDpY);
            window.setGravity(gravity);
            // A transparent window background lets the 10dp rounded corners of the content
            // drawable show instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Only an Activity context is recorded as owner; show refuses any other context anyway.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(context, 10));

        container = new DislikeContainer(context, DensityUtils.dp2px(context, 249));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(gradientDrawable);

        adapter = new DislikeAdapter(context);

        listView = new ListView(context);
        // The same drawable instance backs both the container and the list, so both share its
        // white fill and corner radius.
        listView.setBackground(gradientDrawable);
        // A divider height of 0 turns off the ListView's own divider. Each row draws its own 0.5dp
        // line instead, hidden on the last row.
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The back header lives in the container, not as a ListView header view. So the
                // position indexes the adapter directly.
                DislikeReason item = adapter.getItem(position);
                if (item != null) {
                    // Only reasons with at least one sub reason drill down. Every other reason,
                    // including each row of the sub list without sub reasons, counts as the final
                    // choice.
                    if (item.getSubReasons() != null && item.getSubReasons().size() != 0) {
                        showSubReasons(item.getTitle(), item.getSubReasons());
                    } else {
                        onReasonSelected(item);
                    }
                }
            }
        });
        container.addView(listView, new LinearLayout.LayoutParams(-1, -2));

        // Width is fixed at 320dp converted to pixels; height wraps the list.
        setContentView(container, new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 320), -2));
    }

    private void showToast() {
        // isFinishing is checked so that no toast is shown over an activity that is closing.
        if (!((Activity) context).isFinishing()) {
            Toast toast = Toast.makeText(context, StringDecoder.decode(new byte[]{}, 226), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    private void onReasonSelected(DislikeReason item) {
        // The dialog is dismissed first, so the toast appears after it closes. Then the listener
        // gets the reason id, the event is reported, and the ad is flagged so the next show only
        // repeats the toast.
        dismiss();
        showToast();
        if (listener != null) {
            listener.onSelected(item.getReasonId());
        }
        AdEventReporter.reportDislike(adInfo, item.getReasonId(), adId);
        adInfo.getAdStatus().setDisliked(true);
    }

    @Override
    public void show() {
        // Each failed guard returns without showing anything: a null or non-Activity context, a
        // finishing activity, or an ad with no dislike reasons.
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (adInfo == null || adInfo.getDislikeReasons() == null || adInfo.getDislikeReasons().size() == 0) {
            return;
        }
        // An ad that was already disliked only gets the toast
        if (adInfo.getAdStatus() != null && adInfo.getAdStatus().isDisliked()) {
            showToast();
            return;
        }
        // Reloading here removes any header left from an earlier drill-down, so a reopened dialog
        // starts at the top level.
        showReasons();
        super.show();
    }

    private void showReasons() {
        // The container holds only the list until a drill-down inserts the header, so two children
        // means the header is attached. On the first show headerView is null and nothing is
        // removed.
        if (headerView != null && container.getChildCount() == 2) {
            container.removeView(headerView);
        }
        adapter.setItems(adInfo.getDislikeReasons());
    }

    private void showSubReasons(String title, ArrayList<DislikeReason> items) {
        // Nothing changes when the sub list is empty or the title is empty; the tapped row then
        // does nothing.
        if (items == null || items.size() == 0 || TextUtils.isEmpty(title)) {
            return;
        }
        // createHeaderView also assigns titleView, so it must run before setText below.
        if (headerView == null) {
            headerView = createHeaderView();
        }
        titleView.setText(title);
        // Index 0 places the header above the list; showReasons removes it again.
        container.addView(headerView, 0, new LinearLayout.LayoutParams(-1, -2));
        adapter.showSubItems(items);
    }

    /**
     * Builds the sub reason header: a tappable back area on the left, a centered title filling the
     * rest, and a divider under the title. The divider is indented 20.33dp to line up with the row
     * text.
     */
    private View createHeaderView() {
        RelativeLayout headerView = new RelativeLayout(context);
        headerView.setPadding(0, 0, DensityUtils.dp2px(context, 20.33f), 0);

        int padding = DensityUtils.dip2px(context, 10);

        RelativeLayout backView = new RelativeLayout(context);
        backView.setId(ViewIdUtil.generateViewId());
        // The left padding matches the rows' 20.33dp inset. The other sides use 10dp, which
        // enlarges the tap area around the 7.67 by 13.27dp arrow.
        backView.setPadding(DensityUtils.dp2px(context, 20.33f), padding, padding, padding);

        ImageView backImageView = new ImageView(context);
        backImageView.setImageDrawable(BitmapLoader.loadDrawable(context, Base64CipherKt.decode(new byte[]{}, 183)));
        backView.addView(backImageView, new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f)));

        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        backLayoutParams.addRule(RelativeLayout.ALIGN_LEFT);
        backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        headerView.addView(backView, backLayoutParams);

        // Back button returns to the top-level reasons
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReasons();
            }
        });

        titleView = new TextView(context);
        titleView.setId(ViewIdUtil.generateViewId());
        titleView.setTextColor(Color.parseColor(Base64CipherKt.decode(new byte[]{}, 244)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 15.33f), DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 16.67f));

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The title spans from the back area to the header's right edge, less a 17.67dp margin,
        // and centers its text in that space.
        titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, backView.getId());
        titleLayoutParams.rightMargin = DensityUtils.dip2px(context, 17.67f);
        headerView.addView(titleView, titleLayoutParams);

        ImageView dividerView = new ImageView(context);
        dividerView.setImageDrawable(new ColorDrawable(Color.parseColor(Base64CipherKt.decode(new byte[]{}, 64))));

        RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(-1, DensityUtils.dp2px(context, 0.5f));
        dividerLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
        dividerLayoutParams.leftMargin = DensityUtils.dp2px(context, 20.33f);
        headerView.addView(dividerView, dividerLayoutParams);
        return headerView;
    }

    /**
     * The listener receives the reason id of the chosen reason. It may stay null, in which case
     * only the report and the flag happen.
     */
    public void setListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the chosen reason. Its argument is the value of DislikeReason.getReasonId.
     */
    public interface OnReasonSelectedListener {
        void onSelected(String reason);
    }

    /**
     * Collects settings without creating any views. Nothing is built until show or showAtPosition
     * is called.
     */
    public static class Builder {

        private Context context;
        private AdItem adInfo;
        private String adId;

        private OnReasonSelectedListener listener;
        private OnDismissListener dismissListener;
        private OnShowListener showListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdInfo(AdItem adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setOnShowListener(OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setListener(OnReasonSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            showAtPosition(Gravity.CENTER, 0);
        }

        /**
         * Each call builds a new dialog, so one Builder can show repeatedly. All stored values,
         * null ones included, are passed on before the dialog's own show runs its guards.
         */
        public void showAtPosition(int gravity, float offsetDpY) {
            DislikeDialog dislikeDialog = new DislikeDialog(context, gravity, offsetDpY);
            dislikeDialog.setAdInfo(adInfo, adId);
            dislikeDialog.setOnDismissListener(new DismissListenerWrapper<>(dismissListener));
            dislikeDialog.setOnShowListener(new ShowListenerWrapper<>(showListener));
            dislikeDialog.setListener(listener);
            dislikeDialog.show();
        }
    }
}
