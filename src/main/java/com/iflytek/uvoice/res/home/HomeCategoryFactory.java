/*
 * Creates the view holder for the topic row. Each bind adds one picture per banner, tagged with
 * the banner and its index, and each picture reports clicks to bannerListener.
 */
package com.iflytek.uvoice.res.home;

import android.view.View;
import android.view.ViewGroup;

import com.iflytek.domain.bean.Banner;
import com.iflytek.uvoice.common.CommonRecyclerViewHolder;
import com.iflytek.uvoice.common.ViewHolderFactory;
import com.sdgdfh.dfgj.R;

/**
 * 配音专题banner列表
 */
public class HomeCategoryFactory implements ViewHolderFactory {
    private final View.OnClickListener bannerListener;

    public HomeCategoryFactory(View.OnClickListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    public Object createViewHolder(ViewGroup parent) {
        return new CommonRecyclerViewHolder<HomeCategory>(HomeRows.inflate(parent, R.layout.home_category_item)) {
            @Override
            protected void onBind(HomeCategory item, int position) {
                ViewGroup list = (ViewGroup) itemView.findViewById(R.id.category_list);
                // Cleared first so that a recycled holder does not keep the pictures of its
                // previous bind.
                list.removeAllViews();
                for (int i = 0; i < item.banners.size(); i++) {
                    Banner banner = item.banners.get(i);
                    View picture = HomeRows.addRow(list, R.layout.home_picture_item, banner, i, bannerListener);
                    // The banner title becomes the picture's content description, the only text
                    // this row carries.
                    picture.setContentDescription(banner.banner_title);
                    HomeRows.showImage(picture, banner.image);
                }
            }
        };
    }
}
