/*
 * Supplies the rows of the dislike reason list. Each row's views are built in code and reused
 * through a ViewHolder stored as the view tag. setItems and showSubItems replace the single item
 * list and set the subMode flag, which decides every row's view type and the padding of plain
 * rows. getView sends type 3 to getGroupView, type 2 to getSubtitleView and types 0 and 1 to
 * getPlainView, then hides the divider on the final row. After either setter, notifyDataSetChanged
 * makes the attached list redraw.
 */
package com.vivo.ad.dislike;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.DislikeReason;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtil;

import java.util.ArrayList;

public class DislikeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned list of rows. The setters clear and refill it instead of keeping the caller's list, so
     * later changes to that list do not reach the adapter.
     */
    private ArrayList<DislikeReason> items;
    /**
     * True while sub reasons are shown. It makes every row type 1 and gives plain rows tighter
     * vertical padding.
     */
    private boolean subMode;

    public DislikeAdapter(Context context) {
        items = new ArrayList<>();
        subMode = false;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DislikeReason getItem(int i) {
        // Throws IndexOutOfBoundsException for a position outside the current list. Callers pass
        // positions taken from the list view.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id points to a different reason after the list is
        // replaced.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // This must cover every value getItemViewType returns (0 to 3). ListView keeps one recycle
        // pool per type and passes getView a convert view of the same type only.
        return 4;
    }

    // 1: sub reason, 3: reason with sub reasons, 2: reason with subtitle, 0: plain reason
    @Override
    public int getItemViewType(int position) {
        // Order matters here: subMode wins over everything, and sub reasons win over a subtitle.
        // An item with two sub reasons and a subtitle returns 3 at top level but 1 in sub mode. An
        // item with no sub reasons and subtitle text returns 2.
        DislikeReason item = getItem(position);
        if (subMode) {
            return 1;
        }
        if (item.getSubReasons() != null && item.getSubReasons().size() > 0) {
            return 3;
        }
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            return 2;
        }
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Each type has its own recycle pool, so a non-null convert view was built by the same
        // builder, and its tag holds the fields that builder fills. Types 0 and 1 both use
        // getPlainView, but their views go to separate pools.
        if (getItemViewType(position) == 3) {
            view = getGroupView(position, view);
        } else if (getItemViewType(position) == 2) {
            view = getSubtitleView(position, view);
        } else {
            view = getPlainView(position, view);
        }

        // The last row has no divider
        ViewHolder holder = (ViewHolder) view.getTag();
        // Visibility is set both ways because a reused row may have been the last row before. With
        // five items, only position 4 hides it. INVISIBLE keeps the 0.5dp line's space, so all
        // rows keep the same height.
        if (position == getCount() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Loads top-level reasons and leaves sub mode. A null or empty list is ignored: the previous
     * rows and mode stay, and no refresh is sent.
     */
    public void setItems(ArrayList<DislikeReason> items) {
        if (items != null && items.size() > 0) {
            subMode = false;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Does the same replacement as setItems but turns subMode on. Every row then renders as type 1
     * until setItems is called again.
     */
    public void showSubItems(ArrayList<DislikeReason> items) {
        if (items != null && items.size() > 0) {
            subMode = true;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Builds or rebinds a single-line title with a divider below it, for plain reasons and all sub
     * reasons. Views are built only when the convert view is null; otherwise the tag's holder is
     * reused.
     */
    private View getPlainView(int position, View view) {
        ViewHolder holder;
        if (view == null) {
            LinearLayout adLayout = new LinearLayout(context);
            adLayout.setOrientation(LinearLayout.VERTICAL);
            adLayout.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

            TextView titleView = new TextView(context);
            titleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 15)));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleView.setSingleLine();
            titleView.setGravity(Gravity.LEFT);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            adLayout.addView(titleView, new LinearLayout.LayoutParams(-1, -2));

            ImageView dividerView = new ImageView(context);
            dividerView.setBackgroundColor(Color.parseColor(Base64CipherKt.decode(new byte[]{}, 192)));
            adLayout.addView(dividerView, new LinearLayout.LayoutParams(-1, DensityUtils.dp2px(context, 0.5f)));

            view = adLayout;
            ViewHolder newHolder = new ViewHolder();
            newHolder.titleView = titleView;
            newHolder.dividerView = dividerView;
            view.setTag(newHolder);
            holder = newHolder;
        } else {
            holder = (ViewHolder) view.getTag();
        }

        DislikeReason item = getItem(position);
        holder.titleView.setText(item.getTitle());
        // Padding is reapplied on every bind because this builder serves both modes. Top-level
        // rows get 19.33dp above and 20.33dp below; sub rows get 14.33dp on both sides.
        if (!subMode) {
            holder.titleView.setPadding(0, DensityUtils.dp2px(context, 19.33f), 0, DensityUtils.dp2px(context, 20.33f));
        } else {
            holder.titleView.setPadding(0, DensityUtils.dp2px(context, 14.33f), 0, DensityUtils.dp2px(context, 14.33f));
        }
        return view;
    }

    /**
     * Row for a reason that opens sub reasons: title and subtitle stacked on the left, an arrow
     * image pinned to the right, and a full-width divider.
     */
    private View getGroupView(int position, View view) {
        ViewHolder holder;
        if (view == null) {
            RelativeLayout adLayout = new RelativeLayout(context);
            adLayout.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

            ImageView cursorView = new ImageView(context);
            // Generated ids are needed because the title, subtitle and divider rules refer to the
            // arrow by id.
            cursorView.setId(ViewIdUtil.generateViewId());
            cursorView.setImageDrawable(BitmapLoader.loadDrawable(context, StringDecoder.decode(new byte[]{}, 127)));
            RelativeLayout.LayoutParams cursorLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            cursorLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The divider is anchored below this arrow. Its 25.67dp top margin, 13.27dp height and
            // 29.73dp bottom margin put the divider 68.67dp down the row, whatever the height of
            // the text.
            cursorLayoutParams.topMargin = DensityUtils.dp2px(context, 25.67f);
            cursorLayoutParams.bottomMargin = DensityUtils.dp2px(context, 29.73f);
            cursorLayoutParams.leftMargin = DensityUtils.dp2px(context, 20.53f);
            adLayout.addView(cursorView, cursorLayoutParams);

            TextView titleView = new TextView(context);
            titleView.setId(ViewIdUtil.generateViewId());
            titleView.setTextColor(Color.parseColor(Base64CipherKt.decode(new byte[]{}, 70)));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            titleView.setPadding(0, DensityUtils.dp2px(context, 14.0f), 0, 0);
            RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
            titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // LEFT_OF the arrow stops long titles from running under it. The single line is then
            // cut with an ellipsis.
            titleLayoutParams.addRule(RelativeLayout.LEFT_OF, cursorView.getId());
            adLayout.addView(titleView, titleLayoutParams);

            TextView subtitleView = new TextView(context);
            subtitleView.setTextColor(Color.parseColor(Base64CipherKt.decode(new byte[]{}, 12)));
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitleView.setSingleLine();
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            subtitleView.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 14.67f));
            RelativeLayout.LayoutParams subtitleLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
            subtitleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            subtitleLayoutParams.addRule(RelativeLayout.LEFT_OF, cursorView.getId());
            subtitleLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
            adLayout.addView(subtitleView, subtitleLayoutParams);

            ImageView dividerView = new ImageView(context);
            dividerView.setBackgroundColor(Color.parseColor(Base64CipherKt.decode(new byte[]{}, 156)));
            RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(-1, DensityUtils.dp2px(context, 0.5f));
            dividerLayoutParams.addRule(RelativeLayout.BELOW, cursorView.getId());
            adLayout.addView(dividerView, dividerLayoutParams);

            view = adLayout;
            ViewHolder newHolder = new ViewHolder();
            newHolder.titleView = titleView;
            newHolder.subtitleView = subtitleView;
            newHolder.dividerView = dividerView;
            view.setTag(newHolder);
            holder = newHolder;
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Only the text is rebound. Layout, colors and padding come from construction and are the
        // same for every row of this type.
        DislikeReason item = getItem(position);
        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getSubtitle());
        return view;
    }

    /**
     * Stacks title, subtitle and divider for a reason with subtitle text but no sub reasons. In
     * sub mode every row is type 1, so this builder is never reached there and sub reason
     * subtitles are not shown.
     */
    private View getSubtitleView(int position, View view) {
        ViewHolder holder;
        if (view == null) {
            LinearLayout adLayout = new LinearLayout(context);
            adLayout.setOrientation(LinearLayout.VERTICAL);
            adLayout.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

            TextView titleView = new TextView(context);
            titleView.setTextColor(Color.parseColor(Base64CipherKt.decode(new byte[]{}, 209)));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            titleView.setPadding(0, DensityUtils.dp2px(context, 10.33f), 0, 0);
            adLayout.addView(titleView, new LinearLayout.LayoutParams(-1, -2));

            TextView subtitleView = new TextView(context);
            subtitleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 188)));
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitleView.setSingleLine();
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            subtitleView.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 9.33f));
            adLayout.addView(subtitleView, new LinearLayout.LayoutParams(-1, -2));

            ImageView dividerView = new ImageView(context);
            dividerView.setBackgroundColor(Color.parseColor(Base64CipherKt.decode(new byte[]{}, 116)));
            adLayout.addView(dividerView, new LinearLayout.LayoutParams(-1, DensityUtils.dp2px(context, 0.5f)));

            view = adLayout;
            ViewHolder newHolder = new ViewHolder();
            newHolder.titleView = titleView;
            newHolder.subtitleView = subtitleView;
            newHolder.dividerView = dividerView;
            view.setTag(newHolder);
            holder = newHolder;
        } else {
            holder = (ViewHolder) view.getTag();
        }

        DislikeReason item = getItem(position);
        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getSubtitle());
        return view;
    }

    /**
     * Holds one row's child views so rebinding needs no lookups. getPlainView leaves subtitleView
     * null, so only group and subtitle rows may use it.
     */
    public static class ViewHolder {
        public TextView subtitleView;
        public TextView titleView;
        public ImageView dividerView;
    }
}
