/*
 * Creates the view holder for the top banner row. The two scene entries get their listeners once,
 * when the view is inflated. Each bind clears the container and rebuilds one picture per banner,
 * tagged with the banner and its index and sized to the screen width.
 */
package com.iflytek.uvoice.res.home;

import android.view.View;
import android.view.ViewGroup;

import com.iflytek.domain.bean.Banner;
import com.iflytek.uvoice.common.CommonRecyclerViewHolder;
import com.iflytek.uvoice.common.ViewHolderFactory;
import com.sdgdfh.dfgj.R;

/**
 * 顶部banner图片与两个场景入口
 */
public class HomeBannerFactory implements ViewHolderFactory {
    private final View.OnClickListener colresListener;
    private final View.OnClickListener sceneTwoListener;
    private final View.OnClickListener sceneOneListener;

    public HomeBannerFactory(View.OnClickListener colresListener, View.OnClickListener sceneTwoListener,
                             View.OnClickListener sceneOneListener) {
        this.colresListener = colresListener;
        this.sceneTwoListener = sceneTwoListener;
        this.sceneOneListener = sceneOneListener;
    }

    @Override
    public Object createViewHolder(ViewGroup parent) {
        View view = HomeRows.inflate(parent, R.layout.home_banner_item);
        view.findViewById(R.id.scene_one).setOnClickListener(sceneOneListener);
        view.findViewById(R.id.scene_two).setOnClickListener(sceneTwoListener);
        return new CommonRecyclerViewHolder<HomeBanner>(view) {
            @Override
            protected void onBind(HomeBanner item, int position) {
                ViewGroup pictures = (ViewGroup) itemView.findViewById(R.id.banner_container);
                pictures.removeAllViews();
                // A null banner list leaves the container empty instead of failing.
                if (item.banners == null) {
                    return;
                }
                // Each picture spans the screen width, in the banner's 1.94 : 1 shape.
                int width = itemView.getResources().getDisplayMetrics().widthPixels;
                for (int i = 0; i < item.banners.size(); i++) {
                    Banner banner = item.banners.get(i);
                    View picture = HomeRows.addRow(pictures, R.layout.home_picture_item, banner, i, colresListener);
                    // Besides the tag HomeRows puts under the picture's own id, the banner is also
                    // stored under banner_colres_tag, so either key returns it.
                    picture.setTag(R.id.banner_colres_tag, banner);
                    picture.getLayoutParams().width = width;
                    // The height is the width divided by 1.94 and cut to an int: on a
                    // 1080-pixel-wide screen, 1080 / 1.94 = 556.7, which gives 556.
                    picture.getLayoutParams().height = (int) (width / 1.94f);
                    HomeRows.showImage(picture, banner.image);
                }
            }
        };
    }
}
