/*
 * Inspects an ad view and its ancestor chain for exposure reporting. It checks the exposure limit
 * and visibility through the ancestors, formats alpha percentages, and finds the views that are
 * drawn after the target and intersect it on screen. Every walk climbs getParent() while the
 * parent is a ViewGroup, so it stops at the view hierarchy root. Alpha values become integer
 * percentages, and a zero alpha counts as 100. The occlusion scans compare absolutized global
 * visible rectangles. Each hit is described by its simple class name and screen bounds, with
 * separators that are decoded at call time.
 */
package com.vivo.mobilead.util.view;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;

import com.vivo.mobilead.model.AdConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * View 判断工具类。
 * <p>
 * 负责广告展示上限、可见性、透明度、遮挡关系和 View 链路计算。
 */
public class ViewUtils {

    /**
     * 判断广告是否在展示上限内。
     */
    public static boolean isWithinExposureLimit(AdItem adItem, AdConfig adConfig) {
        // Missing inputs are treated as within the limit, so the check never blocks display on its
        // own.
        if (adItem == null || adConfig == null) {
            return true;
        }
        // An exposureLimit of -1 disables the limit entirely.
        if (adConfig.exposureLimit == -1) {
            return true;
        }
        AdMaterial adMaterial = adItem.getAdMaterial();
        if (adMaterial == null) {
            return true;
        }
        // Exempt materials pass regardless of how often they were shown.
        if (adMaterial.isLimitExempt()) {
            return true;
        }
        // For example, with a limit of 3 a count of 2 passes and a count of 3 fails. A limit of 0
        // fails every count of 0 or more.
        return adMaterial.getExposureCount() < adConfig.exposureLimit;
    }

    /**
     * 拼装 View 的类型和透明度链路。
     */
    public static String getViewChain(View targetView) {
        // An invisible target yields an empty string rather than a partial chain. Ancestor
        // visibility is not checked, so hidden ancestors still appear in the chain.
        if (targetView == null || targetView.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // The target's segment comes from getViewTypeAndAlpha. Each ancestor segment is built
        // inline with its own decoded separators.
        builder.append(getViewTypeAndAlpha(targetView));
        View parentView = targetView;
        while (parentView.getParent() instanceof ViewGroup) {
            // 逐层向父级拼接 View 类型和透明度。
            parentView = (ViewGroup) parentView.getParent();
            builder.append(Base64CipherKt.decrypt(new byte[] {}, 244));
            // The cast truncates, so an alpha of 0.337 gives 33 and an alpha of 0 gives 100.
            builder.append(parentView.getClass().getSimpleName() + Base64CipherKt.decrypt(new byte[] {}, 20)
                    + ((int) ((parentView.getAlpha() == 0 ? 1 : parentView.getAlpha()) * 100)));
        }
        return builder.toString();
    }

    /**
     * 获取 View 自身透明度百分比（透明度为 0 时按 100 计）；异常时返回 -1。
     */
    public static int getAncestorAlpha(View targetView) {
        // -1 marks a missing view, and the catch below also returns -1 for any failure during the
        // walk.
        if (targetView == null) {
            return -1;
        }
        try {
            float currentAlpha;
            // A zero alpha is counted as fully opaque, so a fully transparent view reports 100,
            // not 0.
            if (targetView.getAlpha() == 0) {
                currentAlpha = 1;
            } else {
                currentAlpha = targetView.getAlpha();
            }

            // 向上查找首个透明度低于当前值的祖先。
            View parentView = targetView;
            while (parentView.getParent() instanceof ViewGroup) {
                parentView = (ViewGroup) parentView.getParent();

                if (parentView.getAlpha() < currentAlpha) {
                    break;
                }
            }
            // The percentage is truncated; for example, an alpha of 0.75 gives 75.
            return (int) (currentAlpha * 100);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 获取当前 View 的透明度百分比。
     */
    public static int getAlphaPercent(View targetView) {
        // -1 covers both INVISIBLE and GONE, which keeps these cases apart from real percentages.
        // Note that a tiny alpha such as 0.004 still truncates to 0.
        if (targetView == null || targetView.getVisibility() != View.VISIBLE) {
            return -1;
        }
        return (int) ((targetView.getAlpha() == 0 ? 1 : targetView.getAlpha()) * 100);
    }

    /**
     * 收集位于目标 View 之上的遮挡 View 信息。
     */
    public static JSONArray getOverlappingViews(View targetView) {
        // Returns null, not an empty array, when there is nothing visible to test. Callers must
        // handle both null and an empty array.
        if (targetView == null || targetView.getVisibility() != View.VISIBLE) {
            return null;
        }
        // This first call only tests whether any part of the target is on screen. The second call
        // fills the rectangle that is actually used.
        if (!targetView.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        Rect targetRect = new Rect();
        targetView.getGlobalVisibleRect(targetRect);
        absolutizeRect(targetRect);

        JSONArray jsonArray = new JSONArray();
        ViewGroup overlappingViewGroup;
        View currentView = targetView;
        // At each level, siblings with a higher child index than the current branch are drawn
        // after it in default drawing order, so only those are candidates for covering the target.
        for (; currentView.getParent() instanceof ViewGroup; currentView = overlappingViewGroup) {
            // 自底向上遍历父子关系，收集同层级之后与目标 View 相交的遮挡项。
            overlappingViewGroup = (ViewGroup) currentView.getParent();
            // One hidden ancestor discards everything collected so far, because the target is then
            // not rendered at all.
            if (overlappingViewGroup.getVisibility() != View.VISIBLE) {
                return null;
            }
            // If the branch is not found among the children, indexOfChild returns the child count
            // and this loop runs zero times.
            for (int i = indexOfChild(currentView, overlappingViewGroup) + 1; i < overlappingViewGroup.getChildCount(); i++) {
                View overlappingView = overlappingViewGroup.getChildAt(i);
                Rect overlapRect = new Rect();
                overlappingView.getGlobalVisibleRect(overlapRect);
                absolutizeRect(overlapRect);
                if (Rect.intersects(targetRect, overlapRect)) {
                    // Hidden siblings still pass the intersection test. They are dropped here
                    // because toViewBoundsJson returns null for them.
                    JSONObject jsonObject = toViewBoundsJson(overlappingView);
                    if (jsonObject != null) {
                        jsonArray.put(jsonObject);
                    }
                }
            }
        }
        return jsonArray;
    }

    /**
     * 将单个 View 转成包含类名和坐标的 JSON 对象。
     */
    private static JSONObject toViewBoundsJson(View viewItem) {
        if (viewItem == null || viewItem.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The bounds come from the on-screen location plus the full width and height, not from the
        // clipped visible rect. For example, a view at (10,20) sized 100x50 gives left 10, top 20,
        // right 110 and bottom 70.
        int[] overlappingLocation = new int[2];
        viewItem.getLocationOnScreen(overlappingLocation);
        int overlappingLeft = overlappingLocation[0];
        int overlappingTop = overlappingLocation[1];
        int overlappingRight = overlappingLeft + viewItem.getWidth();
        int overlappingBottom = overlappingTop + viewItem.getHeight();
        StringBuilder builder = new StringBuilder();
        builder.append(overlappingLeft).append(StringDecoder.decode(new byte[] { -33 }, 243))
                .append(overlappingTop).append(StringDecoder.decode(new byte[] { -102 }, 182))
                .append(overlappingRight).append(Base64CipherKt.decrypt(new byte[] {}, 120)).append(overlappingBottom);

        try {
            JSONObject singleBounds = new JSONObject();
            // Each object has one entry, keyed by the view's simple class name. The value is the
            // joined bounds string.
            singleBounds.put(viewItem.getClass().getSimpleName(), builder.toString());
            return singleBounds;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 拼装 View 的屏幕坐标范围字符串。
     */
    public static String getViewBoundsString(View targetView) {
        // Uses the same bounds formula as toViewBoundsJson, but with its own decoded separators.
        if (targetView == null || targetView.getVisibility() != View.VISIBLE) {
            return "";
        }
        int[] targetLocation = new int[2];
        targetView.getLocationOnScreen(targetLocation);
        int targetLeft = targetLocation[0];
        int targetTop = targetLocation[1];
        int targetRight = targetLeft + targetView.getWidth();
        int targetBottom = targetTop + targetView.getHeight();
        StringBuilder builder = new StringBuilder();
        builder.append(targetLeft).append(StringDecoder.decode(new byte[] { -10 }, 218))
                .append(targetTop).append(Base64CipherKt.decrypt(new byte[] {}, 26)).append(targetRight)
                .append(Base64CipherKt.decrypt(new byte[] {}, 176)).append(targetBottom);
        return builder.toString();
    }

    /**
     * 获取目标 View 的遮挡 View 列表并拼成字符串。
     */
    public static String getOverlappingViewsString(View targetView) {
        List<String> overlappingViews = collectOverlappingViews(targetView);
        // Null from the collector, meaning an invisible target or ancestor, becomes an empty
        // string.
        if (overlappingViews == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (String overlappingView : overlappingViews) {
            // Empty descriptions come from hidden siblings and are skipped. Because index counts
            // only appended entries, the separator goes only between real entries; for example,
            // ["A", "", "B"] becomes A, separator, B.
            if (TextUtils.isEmpty(overlappingView)) {
                continue;
            }
            if (index > 0) {
                builder.append(StringDecoder.decode(new byte[] { -27 }, 222));
            }
            builder.append(overlappingView);
            index++;
        }
        return builder.toString();
    }

    /**
     * 将单个 View 的类名和屏幕矩形信息拼成字符串。
     */
    private static String describeView(View viewItem) {
        // Returns an empty string for a hidden view, which getOverlappingViewsString then skips.
        if (viewItem == null || viewItem.getVisibility() != View.VISIBLE) {
            return "";
        }
        int[] overlappingLocation = new int[2];
        viewItem.getLocationOnScreen(overlappingLocation);
        int overlappingLeft = overlappingLocation[0];
        int overlappingTop = overlappingLocation[1];
        int overlappingRight = overlappingLeft + viewItem.getWidth();
        int overlappingBottom = overlappingTop + viewItem.getHeight();
        // The format is the simple class name, then left, top, right and bottom, with a decoded
        // string before each coordinate.
        return viewItem.getClass().getSimpleName() + StringDecoder.decode(new byte[] { 34 }, 24)
                + overlappingLeft + Base64CipherKt.decrypt(new byte[] {}, 106) + overlappingTop
                + StringDecoder.decode(new byte[] { 16 }, 60) + overlappingRight
                + StringDecoder.decode(new byte[] { -105 }, 187) + overlappingBottom;
    }

    /**
     * 扫描父层级里所有与目标 View 相交且位于其之上的 View。
     */
    private static List<String> collectOverlappingViews(View targetView) {
        // Mirrors getOverlappingViews but collects strings. It returns null under the same
        // conditions.
        if (targetView == null || targetView.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (!targetView.getGlobalVisibleRect(new Rect())) {
            return null;
        }

        Rect targetRect = new Rect();
        targetView.getGlobalVisibleRect(targetRect);
        absolutizeRect(targetRect);

        ArrayList<String> overlappingViews = new ArrayList<>();
        ViewGroup overlappingViewGroup;
        View currentView = targetView;
        for (; currentView.getParent() instanceof ViewGroup; currentView = overlappingViewGroup) {
            // 自底向上校验所有父级之上的兄弟 View，只要屏幕矩形相交就认为发生遮挡。
            overlappingViewGroup = (ViewGroup) currentView.getParent();
            if (overlappingViewGroup.getVisibility() != View.VISIBLE) {
                // As in the JSON variant, one hidden ancestor discards the whole list.
                return null;
            }
            for (int i = indexOfChild(currentView, overlappingViewGroup) + 1; i < overlappingViewGroup.getChildCount(); i++) {
                View overlappingView = overlappingViewGroup.getChildAt(i);
                Rect overlapRect = new Rect();
                overlappingView.getGlobalVisibleRect(overlapRect);
                absolutizeRect(overlapRect);
                if (Rect.intersects(targetRect, overlapRect)) {
                    // Empty descriptions of hidden siblings are added here and filtered out later
                    // by the joiner.
                    overlappingViews.add(describeView(overlappingView));
                }
            }
        }
        return overlappingViews;
    }

    /**
     * 判断目标 View 自身及其所有祖先是否均可见。
     */
    public static boolean isAncestorsVisible(View targetView) {
        // A view whose parent is not a ViewGroup, such as a detached view, passes when it is
        // VISIBLE itself.
        if (targetView == null || targetView.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The walk climbs to the root and fails on the first ancestor that is not VISIBLE.
        while (targetView.getParent() instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) targetView.getParent();
            targetView = parentView;
            if (parentView.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算 View 的有效可见性。
     * 若当前 View 自身可见，则继续向父级查找第一个不可见节点。
     */
    public static int getEffectiveVisibility(View targetView) {
        if (targetView == null) {
            // A missing view is reported as GONE.
            return View.GONE;
        }

        int elementVisible = targetView.getVisibility();
        View currentView = targetView;
        // For a VISIBLE view, the result is the visibility of the nearest ancestor that is not
        // VISIBLE, either INVISIBLE or GONE.
        if (elementVisible == View.VISIBLE) {
            // 只要任一祖先不可见，就说明该 View 虽然自身 visibility=VISIBLE，但实际上不会被渲染。
            for (; currentView.getParent() instanceof ViewGroup; currentView = (ViewGroup) currentView.getParent()) {
                ViewGroup parentView = (ViewGroup) currentView.getParent();
                if (parentView.getVisibility() != View.VISIBLE) {
                    elementVisible = parentView.getVisibility();
                    break;
                }
            }
            return elementVisible;
        }
        // A view that is not visible returns its own value without checking ancestors. For
        // example, an INVISIBLE child under a GONE parent reports INVISIBLE.
        return targetView.getVisibility();
    }

    /**
     * 拼装 View 类型和透明度字符串；空 View 返回空串。
     */
    private static String getViewTypeAndAlpha(View targetView) {
        if (targetView == null) {
            return "";
        }
        // Uses the same alpha rule as the other helpers: a zero alpha counts as 100, and the
        // result is truncated to an integer.
        return targetView.getClass().getSimpleName() + Base64CipherKt.decrypt(new byte[] {}, 13)
                + ((int) ((targetView.getAlpha() == 0 ? 1 : targetView.getAlpha()) * 100));
    }

    /**
     * 将矩形四边坐标取绝对值，避免在负坐标场景下影响相交计算。
     */
    private static void absolutizeRect(Rect targetRect) {
        if (targetRect == null) {
            return;
        }
        // For example, Rect(-20, 10, 30, 40) becomes (20, 10, 30, 40). Both rectangles in an
        // intersection test go through this step.
        targetRect.set(Math.abs(targetRect.left), Math.abs(targetRect.top), Math.abs(targetRect.right), Math.abs(targetRect.bottom));
    }

    /**
     * 获取子节点在父容器中的索引。
     */
    private static int indexOfChild(View targetView, ViewGroup parentView) {
        int index;
        // If the view is not a child, the result equals getChildCount(), which callers use as an
        // empty range.
        for (index = 0; index < parentView.getChildCount() && parentView.getChildAt(index) != targetView; index++) {
            // No-op: covered by the loop condition.
        }
        return index;
    }
}
