package app.fenmenix.adapter;

import android.support.util._0OBvqiqv;
import android.view.View;

/**
 * 广告点击监听器 - 处理广告项点击事件的监听器
 */
public class AdClickListener implements View.OnClickListener {

    /**
     * 广告视图持有者
     */
    public final AdViewHolder holder;

    static {
        _0OBvqiqv.classes2Init0(149);
    }

    /**
     * 构造函数 - 创建广告点击监听器实例
     * @param adapter 广告适配器实例
     * @param viewHolder 广告视图持有者实例
     */
    public AdClickListener(FenmeNixAdapter adapter, AdViewHolder viewHolder) {
        // Only the holder is kept. This listener stores no reference to the adapter argument.
        this.holder = viewHolder;
    }

    /**
     * 点击事件处理方法
     */
    @Override
    public native void onClick(View v);
}
