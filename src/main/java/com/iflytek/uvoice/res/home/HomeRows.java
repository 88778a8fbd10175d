/*
 * Helpers shared by the home rows. They inflate a layout without attaching it and append a row to
 * a list. They tag a view with its item under the view's own id, its position under
 * adapter_item_position, and a click listener. Image loading skips empty URLs.
 */
package com.iflytek.uvoice.res.home;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.common.utils.StringUtils;
import com.sdgdfh.dfgj.R;

/**
 * 首页各栏目共用的行构建：行视图以自身id为tag保存数据项，并带上列表位置与点击监听
 */
final class HomeRows {

    private HomeRows() {
    }

    static View inflate(ViewGroup parent, int layoutId) {
        // Passing the parent with attachToRoot false gives the view the parent's layout params but
        // leaves adding it to the caller.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    static View addRow(ViewGroup list, int layoutId, Object item, int position, View.OnClickListener listener) {
        View row = inflate(list, layoutId);
        list.addView(row);
        tag(row, item, position, listener);
        return row;
    }

    static void tag(View view, Object item, int position, View.OnClickListener listener) {
        // A listener reads the item back with getTag(v.getId()) on the clicked view, since the key
        // is that view's own id.
        view.setTag(view.getId(), item);
        view.setTag(R.id.adapter_item_position, position);
        view.setOnClickListener(listener);
    }

    /**
     * A null or empty image leaves the view's current image unchanged.
     */
    static void showImage(View view, String image) {
        if (StringUtils.isNotEmpty(image)) {
            ((SimpleDraweeView) view).setImageURI(Uri.parse(image));
        }
    }
}
