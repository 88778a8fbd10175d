/*
 * Factory that gives each new speaker list row a VipAnchorViewHolder sharing the click listener
 * passed in at construction.
 */
package com.iflytek.uvoice.user;

import android.view.View;
import android.view.ViewGroup;

import com.iflytek.domain.bean.Speaker;
import com.iflytek.uvoice.common.CommonRecyclerViewHolder;
import com.iflytek.uvoice.common.ViewHolderFactory;

public class SpeakerViewHolderFactory implements ViewHolderFactory {

	private View.OnClickListener listener;

	@Override
	public Object createViewHolder(ViewGroup parent) {
		return createSpeakerViewHolder(parent);
	}

	public SpeakerViewHolderFactory(View.OnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The interface method returns Object; this typed variant lets callers get a
	 * CommonRecyclerViewHolder of Speaker without a cast.
	 */
	public CommonRecyclerViewHolder<Speaker> createSpeakerViewHolder(ViewGroup parent) {
		return new VipAnchorViewHolder(parent, listener);
	}

}
