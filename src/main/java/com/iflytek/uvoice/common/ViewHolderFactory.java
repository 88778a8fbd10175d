/*
 * Makes a holder for one kind of list item, given the parent view.
 */
package com.iflytek.uvoice.common;

import android.view.ViewGroup;

/**
 * 为一种列表项创建其ViewHolder
 */
public interface ViewHolderFactory {
    Object createViewHolder(ViewGroup parent);
}
