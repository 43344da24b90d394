/*
 * Backs a RecyclerView with a list of FenmeNixItem records, creating AdViewHolder rows and binding
 * items to them; lookup by key, add, clear and item count are native. The items field is final, so
 * the list object stays the same for the adapter's life while its contents change.
 */
package app.fenmenix.adapter;

import android.support.util._0OBvqiqv;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.fenmenix.model.FenmeNixItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告适配器类 - RecyclerView的适配器，用于展示广告数据列表
 */
public class FenmeNixAdapter extends RecyclerView.Adapter<AdViewHolder> {

    /**
     * 广告列表
     */
    public final List<FenmeNixItem> items = new ArrayList<>();

    static {
        _0OBvqiqv.classes2Init0(562);
    }

    /**
     * Must return a non-null holder, as RecyclerView requires for each new row.
     */
    @NonNull
    @Override
    public native AdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public native void onBindViewHolder(@NonNull AdViewHolder holder, int pos);

    /**
     * 按标识查找广告项在列表中的位置
     * @param key 要查找的标识
     * @return 广告项在列表中的索引位置
     */
    public native int findIndex(String key);

    /**
     * 获取广告项列表 - 获取当前包含的所有广告项
     * @return 广告项列表的引用
     */
    public native List<FenmeNixItem> getItems();

    /**
     * 添加广告项到适配器
     * @param adItem 要添加的广告项
     */
    public native void addItem(FenmeNixItem adItem);

    /**
     * 返回列表项的数量 - 获取适配器中广告项的总数
     * @return 广告项的总数
     */
    @Override
    public native int getItemCount();

    /**
     * 清空列表
     */
    public native void clear();
}
