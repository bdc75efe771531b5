/*
 * Base list adapter. Subclasses bind one item in convert, and getView gets a recycled or newly
 * inflated ViewHolder for itemLayoutId and returns its root view. Count and items come from
 * dataList, and each item's id is its position.
 */
package com.hj.uikit.catcherrlayout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器
 * <p>
 * dataList 就是调用者传入的列表，CatchErrLayout 直接在上面清空、追加数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context context;
    public List<T> dataList;
    private final int itemLayoutId;

    public CommonAdapter(Context context, List<T> data, int itemLayoutId) {
        this.context = context;
        // A null argument becomes a fresh empty list that the caller holds no reference to;
        // otherwise the caller's own list is used.
        this.dataList = data != null ? data : new ArrayList<T>();
        this.itemLayoutId = itemLayoutId;
    }

    public abstract void convert(ViewHolder helper, T item, int position);

    @Override
    public int getCount() {
        // dataList is public and may be set to null later; the count then reads 0.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, itemLayoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
