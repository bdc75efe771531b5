/*
 * Caches an inflated item row and the child views looked up in it. get reuses the holder stored in
 * a convertView's tag or inflates a new row, and getView fills the SparseArray cache on the first
 * lookup of each id. The setters return this for chaining.
 */
package com.hj.uikit.catcherrlayout.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表条目的控件缓存，保存在条目根布局的 tag 中，复用条目时不再重复查找控件
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because the list adds the row itself; parent only supplies the
        // layout params.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * 复用 convertView 中的 ViewHolder，没有时按 layoutId 新建
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled view whose tag is not a ViewHolder is not reused, and a fresh row is
        // inflated.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong type fails with ClassCastException at the
        // caller's assignment.
        return (V) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        // viewId must exist in this row; otherwise getView returns null and setText throws.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 条目点击事件
     */
    public ViewHolder setOnClickListener(View.OnClickListener listener) {
        convertView.setOnClickListener(listener);
        return this;
    }
}
