/*
 * Creates the view holder for the video template row. The "more" entry gets moreListener once, at
 * inflation. Each bind adds one cell per template with its name and cover, tagged with the
 * template and its index, and each cell reports clicks to detailListener.
 */
package com.iflytek.uvoice.res.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.domain.bean.VideoTemplate;
import com.iflytek.uvoice.common.CommonRecyclerViewHolder;
import com.iflytek.uvoice.common.ViewHolderFactory;
import com.sdgdfh.dfgj.R;

/**
 * 视频配音模板列表与“更多”入口
 */
public class HomeVideoFactory implements ViewHolderFactory {
    private final View.OnClickListener detailListener;
    private final View.OnClickListener moreListener;

    public HomeVideoFactory(View.OnClickListener detailListener, View.OnClickListener moreListener) {
        this.detailListener = detailListener;
        this.moreListener = moreListener;
    }

    @Override
    public Object createViewHolder(ViewGroup parent) {
        View view = HomeRows.inflate(parent, R.layout.home_video_item);
        view.findViewById(R.id.video_more).setOnClickListener(moreListener);
        return new CommonRecyclerViewHolder<HomeVideo>(view) {
            @Override
            protected void onBind(HomeVideo item, int position) {
                ViewGroup list = (ViewGroup) itemView.findViewById(R.id.video_list);
                // Clearing comes first because a recycled holder still holds the cells of its
                // previous item.
                list.removeAllViews();
                for (int i = 0; i < item.videoTemplates.size(); i++) {
                    VideoTemplate template = item.videoTemplates.get(i);
                    View cell = HomeRows.addRow(list, R.layout.home_video_template_item, template, i, detailListener);
                    ((TextView) cell.findViewById(R.id.video_name)).setText(template.name);
                    // The image goes to the video_cover child, while the tags and listener set by
                    // addRow stay on the cell itself.
                    HomeRows.showImage(cell.findViewById(R.id.video_cover), template.img_url);
                }
            }
        };
    }
}
