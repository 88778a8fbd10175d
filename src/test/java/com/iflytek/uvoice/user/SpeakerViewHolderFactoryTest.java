package com.iflytek.uvoice.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.iflytek.domain.bean.Speaker;
import com.iflytek.uvoice.common.CommonRecyclerViewHolder;
import com.sdgdfh.dfgj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SpeakerViewHolderFactoryTest {
	private View clicked;

	@Test
	public void rowShowsTheSpeakerAndReportsClicks() {
		CommonRecyclerViewHolder holder = (CommonRecyclerViewHolder) new SpeakerViewHolderFactory(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked = v;
			}
		}).createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()));
		Speaker speaker = new Speaker();
		speaker.name = "小燕";
		holder.bind(speaker, 0);
		assertEquals("小燕", ((TextView) holder.itemView.findViewById(R.id.anchor_name)).getText());
		holder.itemView.performClick();
		assertEquals(speaker, clicked.getTag(clicked.getId()));
	}
}
