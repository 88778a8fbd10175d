/*
 * Creates the view holder for a HomeAudioSimple item. Each bind rebuilds two sections: human works
 * with pager position 0 and synthesized works with pager position 1. Each work gets a row with its
 * name and a play button. Rows report clicks to worksClickListener and play buttons report to
 * playListener, each tagged with the work and its index through HomeRows.
 */
package com.iflytek.uvoice.res.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.domain.bean.Works;
import com.iflytek.uvoice.common.CommonRecyclerViewHolder;
import com.iflytek.uvoice.common.ViewHolderFactory;
import com.iflytek.uvoice.helper.PlayButton;
import com.iflytek.uvoice.utils.ListUtils;
import com.sdgdfh.dfgj.R;

import java.util.ArrayList;

/**
 * 真人样音(pager 0)与合成样音(pager 1)：每行作品名与播放按钮
 */
public class HomeAudioSimpleFactory implements ViewHolderFactory {
    private final View.OnClickListener playListener;
    private final View.OnClickListener worksClickListener;

    public HomeAudioSimpleFactory(View.OnClickListener playListener, View.OnClickListener worksClickListener) {
        this.playListener = playListener;
        this.worksClickListener = worksClickListener;
    }

    @Override
    public Object createViewHolder(ViewGroup parent) {
        return new CommonRecyclerViewHolder<HomeAudioSimple>(HomeRows.inflate(parent, R.layout.home_audio_item)) {
            @Override
            protected void onBind(HomeAudioSimple item, int position) {
                fill(itemView, R.id.human_title, R.id.human_list, item.humanWorks, 0);
                fill(itemView, R.id.synth_title, R.id.synth_list, item.synthWorks, 1);
            }
        };
    }

    /**
     * The list is cleared first because a recycled holder keeps the rows of its previous bind. A
     * null or empty list hides the section title and adds no rows. The loop condition tests empty
     * first, so works.size() is never called on null.
     */
    private void fill(View section, int titleId, int listId, ArrayList<Works> works, int pagerPosition) {
        ViewGroup list = (ViewGroup) section.findViewById(listId);
        list.removeAllViews();
        boolean empty = ListUtils.isEmpty(works);
        section.findViewById(titleId).setVisibility(empty ? View.GONE : View.VISIBLE);
        for (int i = 0; !empty && i < works.size(); i++) {
            Works work = works.get(i);
            View row = HomeRows.addRow(list, R.layout.home_works_item, work, i, worksClickListener);
            ((TextView) row.findViewById(R.id.works_name)).setText(work.works_name);
            PlayButton play = (PlayButton) row.findViewById(R.id.works_play);
            HomeRows.tag(play, work, i, playListener);
            // The pager position lets the play listener tell the two sections apart, since both
            // number their rows from 0.
            play.setTag(R.id.adapter_pager_position, pagerPosition);
            // Every bind resets the button to the start icon, whatever state it showed before
            // recycling.
            play.setPlayStatusIcon(R.drawable.list_play_start);
        }
    }
}
