/*
 * Binds one speaker to a list row. The row shows the speaker's name and stores the speaker as a
 * tag keyed by the row's own id, so the shared click listener can read it back with
 * getTag(v.getId()).
 */
package com.iflytek.uvoice.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.domain.bean.Speaker;
import com.iflytek.uvoice.common.CommonRecyclerViewHolder;
import com.sdgdfh.dfgj.R;

/**
 * 主播列表的一行：显示主播名，点击时把该行(主播以行自身id为tag)交给监听器
 */
public class VipAnchorViewHolder extends CommonRecyclerViewHolder<Speaker> {

	private final TextView nameView;

	public VipAnchorViewHolder(ViewGroup parent, View.OnClickListener listener) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_anchor_item, parent, false));
		nameView = (TextView) itemView.findViewById(R.id.anchor_name);
		itemView.setOnClickListener(listener);
	}

	@Override
	protected void onBind(Speaker speaker, int position) {
		nameView.setText(speaker.name);
		itemView.setTag(itemView.getId(), speaker);
	}
}
