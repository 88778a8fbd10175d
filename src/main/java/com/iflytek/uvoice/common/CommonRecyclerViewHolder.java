package com.iflytek.uvoice.common;

import android.view.View;

/**
 * 列表项的视图与数据绑定
 */
public abstract class CommonRecyclerViewHolder<T> {
    public final View itemView;

    public CommonRecyclerViewHolder(View itemView) {
        this.itemView = itemView;
    }

    /**
     * The item must be a T; it is handed on to onBind.
     */
    @SuppressWarnings("unchecked")
    public void bind(Object item, int position) {
        onBind((T) item, position);
    }

    protected abstract void onBind(T item, int position);
}
